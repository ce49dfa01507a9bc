/*
 * Solves each line of top95.txt as a puzzle with a fresh Sudoku, printing the original instance's
 * grid and the end of its step chain when solvable, plus per-puzzle and total elapsed time.
 */
package sudoku;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Sudoku95 {
	
	
	public static void main(String[] args) throws IOException {
		double totalTime = 0;
		File puzzleFile = new File("top95.txt");
		BufferedReader reader = new BufferedReader(new FileReader(puzzleFile));
		String puzzleAsStringLn = null;
		while ((puzzleAsStringLn = reader.readLine()) != null) {
			long start = System.currentTimeMillis();
			Sudoku sudoku = new Sudoku();
			boolean result = sudoku.solve(puzzleAsStringLn);
			long d = System.currentTimeMillis() - start;
			totalTime += d;
			if (result) {
				System.out.println();
				System.out.println(sudoku.toStringLn());
				System.out.println();
				System.out.println(sudoku.getSolution().toStringGrid());
			}
			System.out.println(d+"ms");
		}
		System.out.println("\n");
		// totalTime holds milliseconds as a double, so 2345 ms prints as 2.345s.
		System.out.println(String.format("total time %.3fs", totalTime/1000));
		reader.close();
	}
}
