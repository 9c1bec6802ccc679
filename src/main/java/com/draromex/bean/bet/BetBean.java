/*
 * Holds one bet as an int array of ball numbers and converts it to and from a comma-separated
 * string, the form that BetLocalBean joins with semicolons.
 */
package com.draromex.bean.bet;

import java.io.Serializable;
import java.util.ArrayList;

public class BetBean implements Serializable {

    private int[] balls = null;
    private final static String SPLIT_FLAG = ",";
    private static final long serialVersionUID = -7923169156252560740L;

    public BetBean() {

    }

    public BetBean(String balls) {
        // A null string, or one of at most two characters, leaves balls null: "1,2" yields [1, 2],
        // while "12" is ignored.
        if (balls == null || balls.length() <= 2) return;
        String[] ballsArray = balls.split(SPLIT_FLAG);
        this.balls = new int[ballsArray.length];
        for (int i = 0; i < this.balls.length; i++) {
            this.balls[i] = Integer.parseInt(ballsArray[i]);
        }
    }

    public BetBean(ArrayList<Integer> balls) {
        int[] balls_arr = new int[balls.size()];
        for (int i = 0; i < balls.size(); i++) {
            balls_arr[i] = balls.get(i);
        }
        this.balls = balls_arr;
    }

    public BetBean(int[] balls) {
        this.balls = balls;
    }

    public int[] getBaslls() {
        return this.balls;
    }

    public void setBalls(int[] balls) {
        this.balls = balls;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (Integer ball : this.balls) {
            buffer.append(ball + SPLIT_FLAG);
        }
        String returnValue = buffer.toString();
        // Cuts the trailing comma, e.g. [3, 7] builds "3,7," and returns "3,7", so balls must be
        // non-empty for this cut.
        return returnValue.substring(0, returnValue.length() - 1);
    }
}
