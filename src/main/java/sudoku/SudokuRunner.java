/*
 * Solves the single puzzle given as the first argument and prints the last step's grid with
 * elapsed milliseconds, or a not-solvable notice.
 */
package sudoku;

public class SudokuRunner {

	public static void main(String[] args) {
		// Timing starts before the argument check, so it covers parsing and search.
		long start = System.currentTimeMillis();
		
		Sudoku sudoku = new Sudoku();
		if (args.length == 0) {
			System.err.println("usage: java sudoku.SudokuRunner <puzzle>");
			return;
		}
		boolean solvable = sudoku.solve(args[0]);
		
		System.out.println();		
		long end = System.currentTimeMillis();
		
		if (solvable) {
			System.out.println(sudoku.getSolution().toStringGrid());
			long totalTime = end - start;
			System.out.printf("%dms%n", totalTime);
		} else {
			System.out.println("not solvable.");
		}
		System.out.println();
	}
}
