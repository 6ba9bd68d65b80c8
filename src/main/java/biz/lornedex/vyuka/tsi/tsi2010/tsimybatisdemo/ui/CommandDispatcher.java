package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.ui;

import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.applogic.AppLogic;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Výdej úkolù (vstupu) uživatele jednotlivým metodám
 * <p>
 *	 Výdej uživatelských úloh, které se vztahují k operacím s databází.<br>
 *	 Z vlastní aplikaèní logiky mu je pøedávána tøída z balíèku 'applogic'.
 * </p>
 * @see biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.applogic.AppLogic
 */
public class CommandDispatcher  {
	
	private static final Log log = LogFactory.getLog(CommandDispatcher.class);
	
	/**
	 * Abstrakce volání databáze (vlastní práce je zpracovávána zde).
	 */
	private AppLogic appLogic;
	
	
	/**
	 * Vytvoøí novou instanci, které bude pøiøazena aplikaèní logika.
	 * 
	 * @param appLogic objekt aplikaèní logiky
	 */
	public CommandDispatcher(AppLogic appLogic) {
		// Fails at construction so that process() never hits a null appLogic later.
		if (appLogic == null) {
			throw new NullPointerException("The application logic object cannot be null.");
		}
		this.appLogic = appLogic;
	}

	
	/**
	 * Zahájí zpracovávání vstupu od uživatele.
	 */
	public void process() {
		//Nejdrive vytisknu menu a pak ctu jeho obsah
		printCommandTable();
		
		UserInput input = null;
		// QUIT is still passed to processInput, where it falls to the default branch; the loop
		// then ends.
		while (input != UserInput.QUIT) {
			input = readInput();
			processInput(input);
		}
	}

	
	/**
	 * Vytiskne pøíkazy, které je daný program schopen interpretovat.
	 */
	private void printCommandTable() {
		System.out.println("TSI 2010 MyBatis Demo");
		System.out.println("Q ... Quit");
		System.out.println("1 ... Print all books");
		System.out.println("2 ... Print all authors");
		System.out.println("3 ... Print an author's books");
		System.out.println("4 ... Add a new author");
		System.out.println("5 ... Add a new book");
	}

	
	/**
	 * Naète a vrací požadavky uživatele (co má dìlat)
	 * 
	 * Pokud bude invalidní, tak se zde opìtovnì ptáme.
	 */
	private UserInput readInput() {
		String inputAsText = null;
		UserInput input = null;
		
		// At most one of the checks below can match. A null from a failed read, or any other text,
		// leaves input null and asks again, so readInput never returns null.
		while(input == null) {
			inputAsText = readInputFromConsole("Your choice: ");

			// equalsIgnoreCase makes "q" work as well.
			if ("Q".equalsIgnoreCase(inputAsText)) {
				input = UserInput.QUIT;
			}
			if ("1".equalsIgnoreCase(inputAsText)) {
				input = UserInput.PRINT_ALL_BOOKS;
			}
			if ("2".equalsIgnoreCase(inputAsText)) {
				input = UserInput.PRINT_ALL_AUTHORS;
			}
			if ("3".equalsIgnoreCase(inputAsText)) {
				input = UserInput.PRINT_AUTHORS_BOOKS;
			}
			if ("4".equalsIgnoreCase(inputAsText)) {
				input = UserInput.ADD_NEW_AUTHOR;
			}
			if ("5".equalsIgnoreCase(inputAsText)) {
				input = UserInput.ADD_NEW_BOOK;
			}
			
			if (input == null) {
				System.out.println("Invalid input. Try again.");
			}
		}

		return input;
	}
	

	/**
	 * Zjistí, o který pøíkaz/operaci/akci se jedná zadaný vstup a pak
	 * zavolá patøiènou metodu pro zpracování.
	 * 
	 * @param input Zadání uživatele interpretované jako jeden z dat. konst. z <code>UserInput</code>.
	 */
	private void processInput(UserInput input) {
		log.debug("Input: " + input);
		// Each local is filled only by the branch that needs it.
		int authorId = 0;
		
		String name = null;
		String surname = null;
		
		String title = null;
		String isbn = null;
		
		
		// input is never null here because readInput loops until it has a value.
		switch(input) {
			case PRINT_ALL_BOOKS: 
				appLogic.printAllBooks();
				break;
			case PRINT_ALL_AUTHORS:
				appLogic.printAllAuthors();
				break;
			case PRINT_AUTHORS_BOOKS:
				authorId = readIntegerFromConsole("Author's ID: ");
				appLogic.printAuthorsBooks(authorId);
				break;
			case ADD_NEW_AUTHOR:
				name = readInputFromConsole("Author's name: ");
				surname = readInputFromConsole("Author's surname: ");
				appLogic.addNewAuthor(name, surname);
				break;
			case ADD_NEW_BOOK:
				authorId = readIntegerFromConsole("Author's ID: ");
				title = readInputFromConsole("Title: ");
				isbn = readInputFromConsole("ISBN: ");
				appLogic.addNewBook(title, isbn, authorId);
				break;
			default:
				break;
		}
	}
	

	/**
	 * Naète odpovìï uživatele ve tvaru øetìzce a vrátí ji.
	 * @param prompt Otázka, která se zobrazí uživateli ve formì výzvy.
	 * @return Odpovìï uživatele.
	 */
	private String readInputFromConsole(String prompt) {
		String result = null;
		try {
			System.out.print(prompt);
			// A single read takes at most 80 bytes; anything longer stays in System.in and is
			// consumed by the next prompt. Unfilled bytes stay zero, and trim removes them along
			// with the line end. For example, typing 12 and Enter gives '1', '2', '\n' and 77
			// zeros, trimmed to "12".
			byte[] buffer = new byte[80];
			System.in.read(buffer);
			result = new String(buffer);
			result = result.trim();
		} catch (IOException ioe) {
			log.error("Cannot read from stdin.", ioe);
		}
		
		return result;
	}
		
	
	/**
	 * Naète odpovìï uživatele ve tvaru celého èísla a vrátí ji.
	 * @param prompt Otázka, která se zobrazí uživateli ve formì výzvy.
	 * @return Odpovìï uživatele (nebo Integer.MIN_VALUE v pøípadì, že obsahuje nepovolené znaky).
	 */
	private int readIntegerFromConsole(String prompt) {
		// Returned unchanged when reading fails or the text is not an integer, and callers pass it
		// on as an author id.
		int result = Integer.MIN_VALUE;
		try {
			System.out.print(prompt);
			byte[] buffer = new byte[80];
			System.in.read(buffer);
			String input = new String(buffer);
			input = input.trim();
			result = Integer.valueOf(input);
		} catch (IOException ioe) {
			log.error("Cannot read from stdin.", ioe);
		} catch (NumberFormatException nfe) {
			log.error("Invalid number typed.", nfe);
		}
		
		return result;
	}
	
	
	/**
	 * Pøehled povolených uživatelských vstupù
	 */
	private enum UserInput {
		/**Vstup od uživatele, že chce skonèit*/
		QUIT,
		/**Vstup od uživatele, že chce vytisnout všechny knihy*/
		PRINT_ALL_BOOKS,
		/**Vstup od uživatele, že chce vytisnout všechny autory*/
		PRINT_ALL_AUTHORS,
		/**Vstup od uživatele, že chce vytisnout všechny knihy daného autora*/
		PRINT_AUTHORS_BOOKS,
		/**Vstup od uživatele, že chce pøidat nového autora*/
		ADD_NEW_AUTHOR,
		/**Vstup od uživatele, že chce pøidat novou knihu*/
		ADD_NEW_BOOK
	}
}
