package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.mappers;

import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.data.Author;

import java.util.List;

/**
 * Interface pro ziskavani informaci o autorech z/do databaze.
 */
public interface AuthorMapper {

	/**
	 * Vraci seznam vsech autoru v databazi.
	 */
	List<Author> findAllAuthors();
	
	/**
	 * Vlozi noveho autora do databaze.
	 */
	void insertNewAuthor(Author author);	
}
