package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.data;

/**
 * Kniha, jak je ulozena v databazi.
 */
public class Book {

	private int id;
	private String title;
	private String isbn;
	private int authorId;

	/**
	 * @param id identifikace knihy (-1 pro novou, id prideli databaze)
	 * @param title nazev knihy
	 * @param isbn ISBN knihy
	 * @param authorId id autora knihy
	 */
	public Book(int id, String title, String isbn, int authorId) {
		this.id = id;
		this.title = title;
		this.isbn = isbn;
		this.authorId = authorId;
	}

	@Override
	public String toString() {
		// The test matches the tail from ", title=" onward literally, so field order and
		// separators here must stay unchanged.
		return "Book [id=" + id + ", title=" + title + ", isbn=" + isbn + ", authorId=" + authorId + "]";
	}
}
