package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules that both programs rest on, through the public calls of Sudoku.
 */
public class SudokuTest {

	private static final String DOTS = ".".repeat(81);

	@Test
	public void propagationAloneSolvesAnEasyPuzzle() {
		Sudoku sudoku = new Sudoku();
		assertTrue(sudoku.solve("..9.6.5.8.6..917.2....5.......4.6.21.8.9.3....2..15..65....7683..75..19.418.39..7"));
		// no search step was needed, so the grid itself is the solution
		assertSame(sudoku, sudoku.getSolution());
		assertEquals("379264518865391742241758369953476821186923475724815936592147683637582194418639257",
				sudoku.toStringLn());
	}

	@Test
	public void searchSolvesAHardPuzzleKeepingGivensAndRules() {
		String puzzle = ".91.......23....1.5.........8...32...7..8...6.....1..78..26...5...3.56...1.7...9.";
		Sudoku sudoku = new Sudoku();
		assertTrue(sudoku.solve(puzzle));
		assertNotSame(sudoku, sudoku.getSolution());
		// the grid itself stays as propagation left it
		assertTrue(sudoku.toStringLn().contains("."));

		String solution = sudoku.getSolution().toStringLn();
		for (int i = 0; i < 81; i++) {
			if (puzzle.charAt(i) != '.') assertEquals(puzzle.charAt(i), solution.charAt(i));
		}
		for (int region = 0; region < 9; region++) {
			String row = "", col = "", block = "";
			for (int k = 0; k < 9; k++) {
				row += solution.charAt(region * 9 + k);
				col += solution.charAt(k * 9 + region);
				block += solution.charAt((region / 3 * 3 + k / 3) * 9 + region % 3 * 3 + k % 3);
			}
			for (String unit : new String[] { row, col, block }) {
				char[] digits = unit.toCharArray();
				Arrays.sort(digits);
				assertEquals(unit, "123456789", new String(digits));
			}
		}
	}

	@Test
	public void unsolvablePuzzlesAreRejected() {
		// two equal givens in one row contradict while parsing
		assertFalse(new Sudoku().solve("55" + DOTS.substring(2)));
		// consistent after parsing, but search runs out of candidates
		assertFalse(new Sudoku().solve(
				"...2..71.45.6...9..1.......39...5..71.53..........4......47.5.6..7593............"));
	}

	@Test
	public void malformedPuzzlesAreRejected() {
		assertFalse(new Sudoku().solve(null));
		assertFalse(new Sudoku().solve(" ".repeat(81)));
		assertFalse(new Sudoku().solve(DOTS.substring(1)));
		assertFalse(new Sudoku().solve("0" + DOTS.substring(1)));
	}

} // class
