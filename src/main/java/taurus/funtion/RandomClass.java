/*
 * Random helpers: distinct indices for picking list items, and a weighted choice between 2 and 3.
 */
package taurus.funtion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomClass {

    public RandomClass() {

	}


    /**
     * Redraws any duplicate, returning max distinct values from 0 to listsize-1; listsize must be
     * positive and max no larger than listsize, or the loop cannot finish.
     */
    public List<Integer> getRamdomNotDupcati(int max, int listsize) {
		List<Integer> generated = new ArrayList<Integer>();
		Random rng = new Random();
		for (int i = 0; i < max; i++) {
			Integer next;
			do {
				next = rng.nextInt(listsize);
			} while (generated.contains(next));
			generated.add(next);
		}
		return generated;
	}


    /**
     * Only the last of the ten draws is kept, so number is uniform in 0 to 9: values 1 to 7 give 3
     * (70%), while 0, 8 and 9 give 2 (30%).
     */
    public int randomFinishWork(){
		int number = 0;
		Random rd = new Random();
		for (int i = 0; i <10; i++) {
			number = rd.nextInt(10);

		}
		int us_cell = 2;
		switch (number) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			us_cell = 3;
			break;
		case 8:
		case 9:
		case 10:
			us_cell = 2;
			break;
		}
		return us_cell;
	}

}
