package sudoku;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the 9x9 grid with the candidate digits it may still take.
 */
class Cell {

	private final int row;

	private final int col;

	// remaining candidates in ascending order
	private List<Integer> candidates = new ArrayList<>(9);

	// ================================================================================================================ \\

	/**
	 * Creates a cell at the given place with all nine candidates 1-9.
	 */
	Cell(int row, int col) {
		this.row = row;
		this.col = col;
		for (int digit = 1; digit <= 9; digit++) {
			candidates.add(digit);
		}
	}

	int getRow() {
		return row;
	}

	int getCol() {
		return col;
	}

	// ================================================================================================================ \\

	/**
	 * Returns the live list of candidates, so removals show up in it.
	 */
	List<Integer> getCandidates() {
		return candidates;
	}

	boolean hasCandidate(Integer value) {
		return candidates.contains(value);
	}

	/**
	 * Removes the value itself, not the element at that index.
	 */
	void deleteCandidate(Integer value) {
		candidates.remove(value);
	}

	int countCandidates() {
		return candidates.size();
	}

	boolean hasNoCandidate() {
		return candidates.isEmpty();
	}

	boolean hasOneCandidate() {
		return candidates.size() == 1;
	}

	boolean hasMoreCandidates() {
		return candidates.size() > 1;
	}

	/**
	 * The one candidate left, meant for a cell with exactly one.
	 */
	Integer getRemainingCandidate() {
		return candidates.get(0);
	}

	// ================================================================================================================ \\

	/**
	 * A cell at the same place with its own list of candidates, so changing the copy leaves this
	 * cell as it is.
	 */
	Cell copy() {
		Cell copy = new Cell(row, col);
		copy.candidates = new ArrayList<>(candidates);
		return copy;
	}

	/**
	 * The digit when one candidate is left, else a dot.
	 */
	@Override
	public String toString() {
		return hasOneCandidate() ? String.valueOf(getRemainingCandidate()) : ".";
	}

	// ================================================================================================================ \\

} // class
