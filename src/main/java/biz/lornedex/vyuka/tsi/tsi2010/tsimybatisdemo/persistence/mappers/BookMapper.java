package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.mappers;

import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.data.Book;

import java.util.List;

/**
 * Interface pro ziskavani informaci o knihach z/do databaze.
 * <br><br>
 * <ul>
 * 	<li>findAllBooks() = Navrátí seznam všech knih.</li>
 *  <li>insertNewBook( Book book) = Vloží novou knihu dle objektu.</li>
 *  <li>findAuthorsBooks( int authorId) = Navrátí seznam vech knih autora dle dané identifikace</li>
 * </ul>
 * <br><br>
 * Navrh ma byt navržen dle potøeb DAO, tedy jeden soubor = jeden dao = jeden interface.<br>
 * Nevkládat globalni interface, ktery by to mel rychle delat vcelku.
 * <br><br>
 * Tento interface se nemusi implementovat - implementaci vytvori MyBatis.
 *
 *
 */
public interface BookMapper {

	/**
	 * Vraci seznam vsech knih v databazi.
	 */
	List<Book> findAllBooks();
	
	/**
	 * Vlozi novou knihu do databaze.
	 */
	//void 'insertNewBook' = Nevraci nic
	void insertNewBook(Book book);		

	/**
	 * Vraci seznam vsech knih daneho autora v databazi.
	 */
	List<Book> findAuthorsBooks(int authorId);
}
