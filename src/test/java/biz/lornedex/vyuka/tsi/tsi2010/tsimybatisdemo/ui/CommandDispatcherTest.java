/*
 * Drives the program as Main wires it, a CommandDispatcher over a new AppLogic, by feeding
 * scripted input lines and checking the captured console output. Each run swaps System.in and
 * System.out for the length of one process() call. Tests expect rows added in one run to be
 * visible in a later run, so addAuthor inserts an author and parses the assigned id from the
 * listing for later book commands. Names get a nanoTime suffix so rows from earlier runs do not
 * match.
 */
package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.applogic.AppLogic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Spousti program tak, jak ho spojuje Main, se zadanymi radky na vstupu.
 */
public class CommandDispatcherTest {

	@Test
	public void startPrintsMenuRejectsInvalidChoiceAndQuits() {
		String out = run("x", "Q");
		assertTrue(out, out.startsWith("TSI 2010 MyBatis Demo"));
		assertTrue(out, out.contains("5 ... Add a new book"));
		// Scripted input is not echoed into the captured output, so each prompt is followed
		// directly by the program's next message.
		assertTrue(out, out.contains("Your choice: Invalid input. Try again.\nYour choice: "));
	}

	@Test
	public void addedAuthorIsListedAmongAllAuthors() {
		// addAuthor already asserts the OK and the author's line in the listing, so no further
		// check is needed.
		addAuthor("Karel");
	}

	@Test
	public void addedBookIsStoredForItsAuthor() {
		String author = String.valueOf(addAuthor("Bozena"));
		String title = unique("Babicka");
		// Option 5 reads author id, title and ISBN in that order; OK right after the ISBN prompt
		// confirms the insert.
		String out = run("5", author, title, "978", "Q");
		assertTrue(out, out.contains("ISBN: OK\n"));
		out = run("3", author, "Q");
		assertTrue(out, out.contains(book(title, author)));
	}

	@Test
	public void printAllBooksListsEveryAuthorsBooks() {
		String first = String.valueOf(addAuthor("Alois"));
		String second = String.valueOf(addAuthor("Jan"));
		String out = run("5", first, "Psohlavci", "978", "5", second, "Epistola", "978", "1", "Q");
		assertTrue(out, out.contains(book("Psohlavci", first)));
		assertTrue(out, out.contains(book("Epistola", second)));
	}

	@Test
	public void printAuthorsBooksListsOnlyThatAuthorsBooks() {
		String first = String.valueOf(addAuthor("Jiri"));
		String second = String.valueOf(addAuthor("Jaroslav"));
		String out = run("5", first, "Saturnin", "978", "5", second, "Svejk", "978", "3", first, "Q");
		// Only the text after the last author's ID prompt, the option 3 listing, is checked.
		String listing = out.substring(out.lastIndexOf("Author's ID: "));
		assertTrue(out, listing.contains(book("Saturnin", first)));
		assertFalse(out, listing.contains(book("Svejk", second)));
	}

	@Test
	public void bookOfUnknownAuthorIsRefusedAndNotStored() {
		String title = unique("Nikdo");
		// With author id -1 no OK may appear, and the option 1 listing must not contain the title.
		String out = run("5", "-1", title, "978", "1", "Q");
		assertFalse(out, out.contains("OK"));
		assertFalse(out, out.contains(title));
	}

	@Test
	public void nonNumericAuthorIdListsNothing() {
		String out = run("3", "abc", "Q");
		// For a non-numeric id the menu prompt follows the ID prompt with no listing in between.
		assertTrue(out, out.contains("Author's ID: Your choice: "));
	}

	/**
	 * Radek knihy, jak ho vypisuji volby 1 a 3; vsechny knihy v testech maji ISBN "978".
	 */
	static String book(String title, String authorId) {
		// The id part is left out because the book id is assigned by the database;
		// book("Saturnin", "7") gives ", title=Saturnin, isbn=978, authorId=7]".
		return ", title=" + title + ", isbn=978, authorId=" + authorId + "]";
	}

	/**
	 * Vlozi autora volbou 4, overi OK a jeho radek ve vypisu volby 2 a vrati jeho id.
	 */
	static int addAuthor(String name) {
		String surname = unique(name);
		String out = run("4", name, surname, "2", "Q");
		assertTrue(out, out.contains("Author's surname: OK\n"));
		// Group 1 captures the database-assigned id from the author's line in the option 2
		// listing.
		Matcher author = Pattern.compile("Author \\[id=(\\d+), name=" + name + ", surname=" + surname + "\\]").matcher(out);
		assertTrue(out, author.find());
		return Integer.parseInt(author.group(1));
	}

	static String unique(String text) {
		return text + System.nanoTime();
	}

	/**
	 * Spusti process() se vstupem, ktery kazdym read(byte[]) vrati jeden radek, a vrati vystup.
	 */
	static String run(String... lines) {
		Deque<String> script = new ArrayDeque<>(Arrays.asList(lines));
		InputStream typed = new InputStream() {
			@Override
			public int read() {
				// Only the bulk read below is supported; a single-byte read fails at once.
				throw new UnsupportedOperationException();
			}

			@Override
			public int read(byte[] buffer, int offset, int length) {
				if (script.isEmpty()) {
					// An exhausted script throws instead of signalling end of stream, so a script
					// that is too short fails the test with this message.
					throw new IllegalStateException("The program asks for more input than the script has.");
				}
				byte[] line = (script.poll() + "\n").getBytes(StandardCharsets.UTF_8);
				// The whole line is copied in one call, so the caller's buffer must have room for
				// it.
				System.arraycopy(line, 0, buffer, offset, line.length);
				return line.length;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream oldIn = System.in;
		PrintStream oldOut = System.out;
		System.setIn(typed);
		System.setOut(new PrintStream(out, true));
		try {
			new CommandDispatcher(new AppLogic()).process();
		} finally {
			// Restoring in finally keeps a failing run from leaving later tests on the scripted
			// streams.
			System.setIn(oldIn);
			System.setOut(oldOut);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
