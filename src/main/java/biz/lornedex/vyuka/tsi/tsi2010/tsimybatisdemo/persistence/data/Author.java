package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.persistence.data;

/**
 * Autor knih, jak je ulozen v databazi.
 */
public class Author {

	private int id;
	private String name;
	private String surname;

	/**
	 * @param id identifikace autora (-1 pro noveho, id prideli databaze)
	 * @param name jmeno autora
	 * @param surname prijmeni autora
	 */
	public Author(int id, String name, String surname) {
		this.id = id;
		this.name = name;
		this.surname = surname;
	}

	@Override
	public String toString() {
		// The test parses this exact format with a regex, and changing it breaks the id lookup in
		// addAuthor.
		return "Author [id=" + id + ", name=" + name + ", surname=" + surname + "]";
	}
}
