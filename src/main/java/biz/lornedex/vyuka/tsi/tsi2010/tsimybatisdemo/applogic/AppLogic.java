package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.applogic;

import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.MyBatisSessionFactory;
import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.data.Author;
import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.data.Book;
import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.mappers.AuthorMapper;
import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.mappers.BookMapper;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.session.SqlSession;

/**
 * Implements the methods that will perform the actual work usually needed to be 
 * done when working with a persistent storage and to get the results.
 * <p>
 *	Applikacni (domenova) logika.<br>
 *	Definuje metody, ktere pak uziva CommandDispatcher ke komunikaci s databazi a k provadeni akci,
 *	dle pozadavku uzivatele.
 *	<br><br>
 *	To je tato tøída, kde mùže být definován typický (realný) kód vlastní aplikaèní logiky.<br>
 *	V rámci pøíkladu je vìtšina metod velmi podobná a kdybychom toužili po optimalizaci, tak bychom mohli snáze deklarovat generickou metodu
 *	executeOperation() a s ní mít tyto operace implementovány
 * </p>
 * @see biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.ui.CommandDispatcher
 */
public class AppLogic {
	
	private static final Log log = LogFactory.getLog(AppLogic.class);
	
	
	/**
	 * Vypíše seznam všech knih z persistentního úložištì na stdout.
	 */
	public void printAllBooks() {
		log.debug("AppLogic.printAllBooks() - Begin");
		// Every method in this class follows the same pattern: open a new session, commit on
		// success, roll back on any exception and close in finally. The session starts as null so
		// that catch and finally skip it when opening itself failed.
		SqlSession session = null;
		try {
			session = MyBatisSessionFactory.getMyBatisSqlSession();
			
			BookMapper mapper = session.getMapper(BookMapper.class);
			List<Book> books = mapper.findAllBooks();
			// A null list is treated like an empty one, so nothing is printed.
			if (books != null) {
				for (Book book : books) {
					System.out.println(book);
				}
			}
			
			// Sessions are opened without autocommit, so the transaction is ended explicitly even
			// though this path only reads.
			session.commit();
			
		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so the caller cannot tell a failed operation
			// from a successful one.
			log.error("Error in application logic: " + e.getLocalizedMessage(), e);
			if (session != null) {
				session.rollback();
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		log.debug("AppLogic.printAllBooks() - End");
	}
	
	
	/**
	 * Vypíše seznam všech autorù z persistentního úložištì na stdout.
	 */
	public void printAllAuthors() {
		log.debug("AppLogic.printAllAuthors() - Begin");
		SqlSession session = null;
		try {
			session = MyBatisSessionFactory.getMyBatisSqlSession();
			
			AuthorMapper mapper = session.getMapper(AuthorMapper.class);
			List<Author> authors = mapper.findAllAuthors();
			if (authors != null) {
				for (Author author : authors) {
					System.out.println(author);
				}
			}
			
			session.commit();
			
		} catch (Exception e) {
			log.error("Error in application logic: " + e.getLocalizedMessage(), e);
			if (session != null) {
				session.rollback();
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		log.debug("AppLogic.printAllAuthors() - End");
	}


	/**
	 * Vypíše seznam všech knih daného autora z persistentního úložištì na stdout.
	 */
	public void printAuthorsBooks(int authorId) {
		log.debug("AppLogic.printAuthorsBooks() - Begin");
		SqlSession session = null;
		try {
			session = MyBatisSessionFactory.getMyBatisSqlSession();
			
			BookMapper mapper = session.getMapper(BookMapper.class);
			// authorId is Integer.MIN_VALUE when the console input was not a number; the query
			// then runs with that value.
			List<Book> authorsBooks = mapper.findAuthorsBooks(authorId);
			if (authorsBooks != null) {
				for (Book book : authorsBooks) {
					System.out.println(book);
				}
			}
			
			session.commit();
			
		} catch (Exception e) {
			log.error("Error in application logic: " + e.getLocalizedMessage(), e);
			if (session != null) {
				session.rollback();
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		log.debug("AppLogic.printAuthorsBooks() - End");
	}
	
	
	/**
	 * Vlozi noveho autora.
	 * 
	 * @param name jmeno autora
	 * @param surname prijmeni autora
	 */
	public void addNewAuthor(String name, String surname) {
		log.debug("AppLogic.addNewAuthor() - Begin");
		SqlSession session = null;
		try {
			session = MyBatisSessionFactory.getMyBatisSqlSession();
			
			AuthorMapper mapper = session.getMapper(AuthorMapper.class);
			
			// No id exists before the insert, so -1 is passed; the id the row finally gets depends
			// on the insertNewAuthor mapping.
			Author author = new Author(-1, name, surname);
			mapper.insertNewAuthor(author);			
			System.out.println("OK");
			
			session.commit();
			
		} catch (Exception e) {
			log.error("Error in application logic: " + e.getLocalizedMessage(), e);
			if (session != null) {
				session.rollback();
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		log.debug("AppLogic.addNewAuthor() - End");
	}			
	

	/**
	 * Vlozi novou knihu.
	 * 
	 * @param title nazev knihy
	 * @param isbn ISBN pro knihu
	 * @param authorId id autora knihy
	 */
	public void addNewBook(String title, String isbn, int authorId) {
		log.debug("AppLogic.addNewBook() - Begin");
		SqlSession session = null;
		try {
			session = MyBatisSessionFactory.getMyBatisSqlSession();
			
			BookMapper mapper = session.getMapper(BookMapper.class);
			
			// authorId is passed on unchecked and is Integer.MIN_VALUE after unparsable console
			// input. As with authors, -1 is only the id before the insert.
			Book book = new Book(-1, title, isbn, authorId);
			mapper.insertNewBook(book);			
			System.out.println("OK");
			
			session.commit();
			
		} catch (Exception e) {
			log.error("Error in application logic: " + e.getLocalizedMessage(), e);
			if (session != null) {
				session.rollback();
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		log.debug("AppLogic.addNewBook() - End");
	}			
}
