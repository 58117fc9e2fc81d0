/*
 * A package-private holder of one user's noble, VIP, plain, VIP-level and anchor level numbers,
 * plus the ils flag. Each value has a plain getter and setter and no other logic.
 */
package com.valvivio.video.bean.socket;

class ChatUserLevelEntity{
	private int nl;        //贵族等级
	private int v;        //Vip等级
	private int lvl;      // 等级
	private int vlvl;     // vip等级
	private int alvl;     // 主播等级
	private boolean ils;
	
	public boolean isIls() {
		return ils;
	}

	public void setIls(boolean ils) {
		this.ils = ils;
	}

	public int getNl() {
		return nl;
	}

	public void setNl(int nl) {
		this.nl = nl;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	public int getLvl() {
		return lvl;
	}

	public void setLvl(int lvl) {
		this.lvl = lvl;
	}

	public int getVlvl() {
		return vlvl;
	}

	public void setVlvl(int vlvl) {
		this.vlvl = vlvl;
	}

	public int getAlvl() {
		return alvl;
	}

	public void setAlvl(int alvl) {
		this.alvl = alvl;
	}
}
