package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence;

import java.io.IOException;
import java.io.Reader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * Vytváøí instance MyBatis SQL session.
 * 
 * Obsahuje "singleton" SQL session factory u nejž se využívá toho, že je "thread-safe".
 * <p>
 *	 Vytváží instance MyBatis session pro komunikaci s databází<br>
 *	 Pro samotné vytvoření je využito objektu MyBatis session Factory.<br>
 *	 Jeho usnadnění spočívá v jeho výrobním postupu:<br>
 *	 	<ul>
 *	 	   <li>Je objekt SessionFactory je do Java kódu ve formě java.io.Reader přidán formou souboru 'SqlMapConfig.xml'</li>
 *	 	   <li>Builder poté tento soubor analyzuje a jeho obsah si vezme k výrobě objektu SqlSessionFactory</li>
 *	 	</ul>
 * </p>
 * 
 */
public class MyBatisSessionFactory {
	
	private static final Log log = LogFactory.getLog(MyBatisSessionFactory.class);
	
	/**
	 * Classpath resource path without a leading slash. If it is not found, getResourceAsReader
	 * throws IOException, which reaches the caller of getMyBatisSqlSession.
	 */
	private static final String PATH_TO_MYBATIS_CONFIG =
				"biz/lornedex/vyuka/tsi/tsi2010/tsimybatisdemo/persistence/SqlMapConfig.xml";
	
	/**
	 * Created lazily on first use and then kept for the lifetime of the JVM. It is read and
	 * written only inside the synchronized getter.
	 */
	private static SqlSessionFactory factory = null;
	
	
	/**
	 * Vraci instanci MyBatis session ktera muze byt pouzita pro komunikaci s DB<br>
	 * Obecne je doporuceno se vzdy ptat na instanci <code>SqlSession</code> u <code>SqlSessionFactory</code>.
	 * <br><br>
	 * V kodu doporucuji take svou pracovni (tj. try {} v try/catch) zadavat do bloku,
	 * kde si tuto instanci vezmete, pracujete s ni a potom ji uvolnite. Tedy doporucuji
	 * konstrukci: try{ ... <b> getMyBatisSqlSession()</b> ... } catch() { ... } finally { ... }
	 * <br><br>
	 * @return instanci (nove vytvorenou) <code>SqlSession</code> urèenou pro komunikaci s DB.
	 */
	public static SqlSession getMyBatisSqlSession() throws IOException {
		log.debug("MyBatisSessionFactory.getMyBatisSqlSession() - Begin");
		// This local shadows the static field of the same name.
		SqlSessionFactory factory = getMyBatisSqlSessionFactory();
		// Each call returns a new session; the caller owns it and must close it.
		SqlSession session = factory.openSession(); //POZOR, Defaultni dle JAVA JDBC autocommit = FALSE tj. je to mozne svrchu prepsat dle parametru
		log.debug("MyBatisSessionFactory.getMyBatisSqlSession() - End");
		return session;
	}
	

	/**
	 * Vytvori (pokud jiz neexistuje) instanci the SQL session factory.<br>
	 * Dopruceno spise nepouzivat externe.
	 * <p>
	 * Tato metoda je <code>synchronized</code> takže bude v JVM existovat pouze jedina instance objektu.<br>
	 * 		(Trida <code>SqlSessionFactory</code> je "thread safe".)
	 * @return instance of <code>SqlSessionFactory</code> class.
	 * @throws IOException otherwise
	 * </p>
	 */
	private static synchronized SqlSessionFactory getMyBatisSqlSessionFactory() throws IOException {
		log.debug("MyBatisSessionFactory.getMyBatisSqlSessionFactory() - Begin");
		// The synchronized modifier makes this check and the assignment atomic, so two threads
		// cannot both build a factory. If reading or building throws, factory stays null and the
		// next call tries again.
		if (factory == null) {
			log.debug("MyBatis SQL connection factory has not been initialized yet, going to create it...");
			
			//!!! NACITANI XML SOUBORU!!!
			//Do java.io.Reader nactu soubor XML!
			Reader reader = Resources.getResourceAsReader(PATH_TO_MYBATIS_CONFIG);
			//SVÉM FACTORY BUILDEREM SI VEZMU XML KONFIG A VYROBIM Z NÌJ FABRIKU!
			SqlSessionFactoryBuilder builder = new SqlSessionFactoryBuilder();
			
			//Fabrika se vyrobi pro prostredi "LocalOracle" z XML konfigurace a ulozi se pro dalsi pouziti
			factory = builder.build(reader, "LocalOracle");
			
			log.debug("MyBatis SQL connection factory created from configuration file '" + PATH_TO_MYBATIS_CONFIG + "'; " +
					"it will be used from now on.");
		}
		log.debug("MyBatisSessionFactory.getMyBatisSqlSessionFactory() - End");
		return factory;
	}
}
