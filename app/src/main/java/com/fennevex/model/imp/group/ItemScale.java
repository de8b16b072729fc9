package com.fennevex.model.imp.group;

/**
 * 震荡指标的比例
 */
public class ItemScale {

	/**
	 * ItemScale does no checks, so the four items may be negative or not add up to any fixed
	 * total.
	 */
	private float firstItem;

	private float secondItem;

	private float thirdItem;

	private float forthItem;

	/**
	 * Three-part form: forthItem keeps its default of 0, so getSum adds only the first three.
	 */
	public ItemScale(float mFirstItem, float mSecondItem, float mThirdItem) {
		super();
		this.firstItem = mFirstItem;
		this.secondItem = mSecondItem;
		this.thirdItem = mThirdItem;
	}

	public ItemScale(float mFirstItem, float mSecondItem, float mThirdItem,
			float mForthItem) {
		super();
		this.firstItem = mFirstItem;
		this.secondItem = mSecondItem;
		this.thirdItem = mThirdItem;
		this.forthItem = mForthItem;
	}

	/**
	 * @return the firstItem
	 */
	public float getFirstItem() {
		return firstItem;
	}

	/**
	 * @return the forthItem
	 */
	public float getForthItem() {
		return forthItem;
	}

	/**
	 * @return the secondItem
	 */
	public float getSecondItem() {
		return secondItem;
	}

	/**
	 * @return the thirdItem
	 */
	public float getThirdItem() {
		return thirdItem;
	}

	/**
	 * @param mFirstItem
	 *            the firstItem to set
	 */
	public void setFirstItem(float mFirstItem) {
		this.firstItem = mFirstItem;
	}

	/**
	 * @param mForthItem
	 *            the forthItem to set
	 */
	public void setForthItem(float mForthItem) {
		this.forthItem = mForthItem;
	}

	/**
	 * @param mSecondItem
	 *            the secondItem to set
	 */
	public void setSecondItem(float mSecondItem) {
		this.secondItem = mSecondItem;
	}

	/**
	 * @param mThirdItem
	 *            the thirdItem to set
	 */
	public void setThirdItem(float mThirdItem) {
		this.thirdItem = mThirdItem;
	}

	/**
	 * Sum of the four items, for example 1 + 2 + 3 + 0 = 6 when the three-argument constructor was
	 * used.
	 */
	public float getSum() {
		return firstItem + secondItem + thirdItem + forthItem;
	}

}
