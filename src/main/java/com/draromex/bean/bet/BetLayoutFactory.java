/*
 * Maps an integer bet type from 1 to 11 to the matching BetFather subclass. createBet passes given
 * numbers with view ids derived from a caller id, while getRandomBetBean passes null numbers with
 * zero ids. An unknown type returns null from both methods.
 */
package com.draromex.bean.bet;

public class BetLayoutFactory {

	/**
	 * Each bet gets 15 consecutive image ids from this base, one per ball position.
	 */
	private static final int IMAGE_INDEX = 1007616;
	public static final int CHECKBOX_INDEX = 1003520;

	public static BetInterface createBet(int betType, int[] oldBetBean, int id,
			boolean showCheckBox) {
		// Zero means no check box, since getLinearLayout adds one only for a positive id.
		int checkBoxId = 0;
		if (showCheckBox) {
			checkBoxId = getCheckBoxIndex(id);
		}
		BetInterface betInterface = null;
		switch (betType) {
		case 9:
			betInterface = new BetArrangementFive(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 8:
			betInterface = new BetArrangementThree(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 1:
			betInterface = new BetDoubleColor(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 3:
			betInterface = new BetFiftyChoiceFive(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 2:
			betInterface = new BetThreeD(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 6:
			betInterface = new BetQuickThree(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 4:
			betInterface = new BetSevenColor(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 7:
			betInterface = new BetSuperLotto(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;

		case 5:
			betInterface = new BetTimeToTime(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;
		case 10:
			betInterface = new BetSevenStar(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;

		case 11:
			betInterface = new BetTwentytwoChoiceFive(oldBetBean, checkBoxId,
					getImageButtonIndex(id));
			break;

		default:
			break;
		}
		return betInterface;
	}

	/**
	 * 获取checkBox的唯一标示
	 */
	private static int getCheckBoxIndex(int id) {
		// One id per bet, e.g. id 2 gives 1003522.
		return CHECKBOX_INDEX + id;
	}

	/**
	 * 获取图片的标示
	 */
	private static int getImageButtonIndex(int id) {
		// Spaces bets 15 ids apart, e.g. id 2 gives 1007646, so up to 15 balls per bet fit without
		// overlap.
		return IMAGE_INDEX + id * 15;
	}

	/**
	 * 返回随机的投注
	 */
	public static BetInterface getRandomBetBean(int betType) {
		// Null numbers make BetDoubleColor, BetSuperLotto and the like draw random balls, and zero
		// ids mean no check box.
		BetInterface betInterface = null;
		switch (betType) {
		case 9:
			betInterface = new BetArrangementFive((int[]) null, 0, 0);
			break;
		case 8:
			betInterface = new BetArrangementThree(null, 0, 0);
			break;
		case 1:
			// The cast is required because BetDoubleColor also has a String constructor, which
			// makes a bare null ambiguous.
			betInterface = new BetDoubleColor((int[]) null, 0, 0);
			break;
		case 3:
			betInterface = new BetFiftyChoiceFive(null, 0, 0);
			break;
		case 2:
			betInterface = new BetThreeD(null, 0, 0);
			break;
		case 6:
			betInterface = new BetQuickThree(null, 0, 0);
			break;
		case 4:
			betInterface = new BetSevenColor(null, 0, 0);
			break;
		case 7:
			betInterface = new BetSuperLotto(null, 0, 0);
			break;

		case 5:
			betInterface = new BetTimeToTime(null, 0, 0);
			break;

		// 七星彩
		case 10:
			betInterface = new BetSevenStar(null, 0, 0);
			break;
		// 22选5
		case 11:
			betInterface = new BetTwentytwoChoiceFive(null, 0, 0);
			break;
		default:
			break;
		}
		return betInterface;
	}
}
