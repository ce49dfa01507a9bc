package sudoku;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a 9x9 grid of candidate cells and solves it by constraint propagation plus depth-first
 * search on copies. Each successful search level links to its winning copy through step.
 */
public class Sudoku {

	// 2D grid
	private Cell[][] grid = new Cell[9][9];

	// ================================================================================================================ \\

	/**
	 * next step as part of sudoku that was solved and are reached with the last
	 * depth-first-search part of this puzzle. Linking each step to the next to
	 * build an any time solution that improves step-by-step.
	 */
	private Sudoku step;

	// ================================================================================================================ \\

	/**
	 * Solves the given sudoku puzzle
	 * With solve you can retrieve the solution with getSolution (may be mor than one step).
	 * Or toStringLn if only one step was needed.
	 *
	 * @param puzzle any string representing rows from top-left to bottom right,
	 * with numbers as given and dots for unknowns. Must obey the sudoku rules.
	 *
	 * @return true if and only if the grid was solvable.
	 */
	public boolean solve(String puzzle) {
		// Propagation during parsing can already solve the grid or find a contradiction, so search
		// only runs on a grid that is consistent so far.
		if (!parse(puzzle)) return false;
		return search();
	}

	/**
	 * Parses the puzzle.
	 */
	private boolean parse(String puzzle) {
		if (!isPuzzleValid(puzzle)) {
			System.out.printf("WARNING: invalid puzzle, will skipp: %s%n", puzzle);
			return false;
		}

		initGrid();

		// Row-major index: for example, i=40 gives row 40/9=4 and column 40%9=4.
		for (int i = 0; i < 81; i++) {
			int row = i / 9;
			int col = i % 9;
			Cell cell = grid[row][col];
			try {
				// Only dots reach the catch, because validation admits just digits 1-9 and dots.
				Integer digit = Integer.parseInt(String.valueOf(puzzle.charAt(i)));
				if (!fill(cell, digit)) {
					return false;
				}
			} catch (NumberFormatException nfe) {
				//leave as it is - means the intial value was a dot
			}
		}
		return true;

	}

	private boolean isPuzzleValid(String puzzle) {
		if (puzzle == null || puzzle.isBlank()) return false;
		if (puzzle.length() != 81) return false;
		if (puzzle.matches(".*[^1-9\\.].*")) return false;
		return true;
	}

	/**
	 * Create cells.
	 */
	private void initGrid() {
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				grid[r][c] = new Cell(r, c);
			}
		}
	}

	// ================================================================================================================ \\

	/**
	 * Does the depth-first-search part to solve a single puzzle.
	 */
	private boolean search() {
		// Solved means every cell is down to exactly one candidate.
		if (isSolved()) return true;

		// Branching on the cell with the fewest candidates keeps the search tree small.
		Cell min = findCellWithMinCandidates();
		for (Integer candidate : min.getCandidates()) {
			// Each candidate is tried on its own copy, so a failed branch leaves this grid
			// unchanged.
			Sudoku copy = copy();
			Cell minCopy = copy.grid[min.getRow()][min.getCol()];
			if (copy.fill(minCopy, candidate)) {
				if (copy.search()) {
					// completed a solution
					this.step = copy;
					// The step links end at the copy where isSolved held, and getSolution follows
					// them there.
					return true;
				}
			} // else failure, try next value
		}
		return false;
	}

	private boolean isSolved() {
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				if (!grid[r][c].hasOneCandidate()) return false;
			}
		}
		return true;
	}

	// ================================================================================================================ \\

	/**
	 * Fills a cell with a give value.
	 *
	 * Will propagate the value to neighbors (row, col, block) and
	 * contradictions or remaining value in a row/col cell.
	 *
	 * @return true for success, false if sudoku was no valid sudoku.
	 */
	private boolean fill(Cell cell, Integer value) {
		// The list is copied because eliminate removes candidates from this cell while the loop
		// runs.
		for (Integer candidate : new ArrayList<Integer>(cell.getCandidates())) {
			if (candidate.equals(value)) continue;
			if (!eliminate(cell, candidate)) return false;
		}
		return true;
	}

	/**
	 *
	 * Removes the candidate value if present.
	 *
	 * If all but one candidate were removed the cell will be fillled with the
	 * remaining value and this function will be called recursivly for all
	 * neighbor cells with the remaining value.
	 *
	 * If no candidate remaining filling the sudoku failed.
	 *
	 * @return true for success, false if the remaining candidates are an empty
	 *         list.
	 *
	 */
	private boolean eliminate(Cell cell, Integer value) {
		// do nothing if value is no candiate
		if (!cell.hasCandidate(value)) return true;

		cell.deleteCandidate(value);
		if (cell.hasNoCandidate()) return false;

		// Once a cell is down to one value, that value is removed from all 20 peers. Any peer left
		// empty fails the whole fill.
		if (cell.hasOneCandidate()) {
			for (Cell n : getNeighbors(cell)) {
				if (!eliminate(n, cell.getRemainingCandidate())) return false;
			}

			// The value just removed from this cell must still fit somewhere in each region
			// containing the cell.
			if (!applyFullHouseRule(cell, value)) return false;
		}
		return true;
	}

	/**
	 * This sudoku specific rule helps a lot to solve the cell.
	 *
	 * @return false for failure, else true
	 */
	private boolean applyFullHouseRule(Cell cell, Integer value) {
		// For each region (row, column, block), count the other cells that can still take the
		// value.
		regions: for (List<Cell> region : getContainingRegions(cell)) {
			Cell nextFree = null;
			int countFree = 0;
			for (Cell neighbour : region) {
				if (neighbour == cell) {
					continue;
				}
				if (neighbour.hasCandidate(value)) {
					// found unsolved
					if (countFree == 1) {
						// two unsolved, nothing forced in this region
						continue regions;
					}
					nextFree = neighbour;
					++countFree;
				}
			}
			// No other cell can take the value, so this region has no place for it.
			if (countFree == 0) return false;
			// Exactly one place is left, so that cell must hold the value.
			if (countFree == 1) {
				if (!fill(nextFree, value)) return false;
			}
		}
		return true;
	}

	// ================================================================================================================ \\

	private Sudoku copy() {
		Sudoku copy = new Sudoku();
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				copy.grid[i][j] = grid[i][j].copy();
			}
		}
		// The step link is shared with the copy, not copied itself. Search replaces it on success.
		copy.step = step;
		return copy;
	}

	/**
	 * Is required to improve depth-first-search performance.
	 */
	private Cell findCellWithMinCandidates() {
		Cell min = null;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				Cell cell = grid[i][j];
				// Only cells with more than one candidate are branch points. On ties, the first
				// cell in row-major order wins.
				if (cell.hasMoreCandidates()) {
					if (min == null) {
						min = cell;
					} else {
						if (cell.countCandidates() < min.countCandidates()) {
							min = cell;
						}
					}
				}
			}
		}
		return min;
	}

	/**
	 * Get all cell assignable to the same region as the given cell (row, col or
	 * subgrid).
	 */
	private List<Cell> getNeighbors(Cell cell) {
		// The 8 row cells, the 8 column cells and the 4 block cells outside both give 20 peers,
		// each listed once.
		List<Cell> neighbours = new ArrayList<>(20);

		// row
		int r = cell.getRow();
		for (int i = 0; i < 9; i++) {
			Cell f = grid[r][i];
			if (f != cell) neighbours.add(f);
		}

		// col
		int c = cell.getCol();
		for (int i = 0; i < 9; i++) {
			Cell f = grid[i][c];
			if (f != cell) neighbours.add(f);
		}

		// inner block
		int blockRow = cell.getRow() / 3;
		int blockCol = cell.getCol() / 3;
		for (int n = 0; n < 3; n++) {
			int row = n + (3 * blockRow);
			// we allready have all cell in this row because of the row check above

			if (row != cell.getRow()) {
				for (int m = 0; m < 3; m++) {
					int col = m + (3 * blockCol);
					if (col != cell.getCol()) {
						Cell f = grid[row][col];
						if (f != cell) neighbours.add(f);
					}
				}
			}
		}

		return neighbours;
	}

	// ================================================================================================================ \\

	private List<List<Cell>> getContainingRegions(Cell cell) {
		List<List<Cell>> regions = new ArrayList<>(3);
		regions.add(getContainingRow(cell));
		regions.add(getContainingCol(cell));
		regions.add(getContainingSubgrid(cell));
		return regions;
	}

	// ================================================================================================================ \\

	private List<Cell> getContainingRow(Cell cell) {
		List<Cell> row = new ArrayList<>(9);
		int r = cell.getRow();
		for (int i = 0; i < 9; i++) {
			row.add(grid[r][i]);
		}
		return row;
	}

	// ================================================================================================================ \\

	private List<Cell> getContainingCol(Cell cell) {
		List<Cell> col = new ArrayList<>(9);
		int c = cell.getCol();
		for (int i = 0; i < 9; i++) {
			col.add(grid[i][c]);
		}
		return col;
	}

	// ================================================================================================================ \\

	private List<Cell> getContainingSubgrid(Cell cell) {
		List<Cell> subgrid = new ArrayList<>(9);
		int subgridRow = cell.getRow() / 3;
		int subgridCol = cell.getCol() / 3;
		for (int n = 0; n < 3; n++) {
			for (int m = 0; m < 3; m++) {
				subgrid.add(grid[n + 3 * subgridRow][m + 3 * subgridCol]);
			}
		}
		return subgrid;
	}

	// ================================================================================================================ \\

	/**
	 * any time solution delivering the latest (may be only partially) solution
	 * found up to now.
	 *
	 * @return the solution either found by nothing (non-total solution) or
	 *         successfull (total grid's solution).
	 */
	public Sudoku getSolution() {
		// Without a step, this grid is returned as it stands.
		if (step == null) return this;

		// finds the end of the step-chain
		Sudoku solution = step;
		// Each search level links one copy, so the last grid in the chain is the deepest one
		// reached.
		while (solution.step != null) {
			solution = solution.step;
		}
		return solution;
	}

	// ================================================================================================================ \\

	/**
	 * Returns a string representing the sudoku with rows from top-left to
	 * bottom-right and numbers as numbers and nulls as dots.
	 */
	public String toStringLn() {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				result.append(grid[i][j]);
			}
		}
		return result.toString();
	}

	/**
	 * Returns the grid as string with line breaks and seperators each blocks of
	 * 9 cells.
	 */
	public String toStringGrid() {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				result.append(grid[i][j] + " ");
				// Separators after columns 2 and 5 and after rows 2 and 5 mark off the 3x3 blocks.
				if (j == 2 || j == 5) {
					result.append("| ");
				}

			}
			result.append("\n");
			if (i == 2 || i == 5) {
				result.append("------+-------+------\n");
			}
		}
		return result.toString();
	}

	// ================================================================================================================ \\

	/**
	 * Gives package-level access to the grid.
	 */
	Cell[][] getGrid() {
		// Returns the live array, so changes made through it affect this sudoku.
		return grid;
	}

	// ================================================================================================================ \\

} // class
