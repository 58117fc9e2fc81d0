/*
 * Pairs two PkGuessScoreEntity values, one under from and one under to, through plain accessors
 * that do not check whether either is set.
 */
package com.valvivio.video.bean.guess;

public class PkGuessPushEntity {

    private PkGuessScoreEntity from;
    private PkGuessScoreEntity to;

    public PkGuessScoreEntity getFrom() {
        return from;
    }

    public void setFrom(PkGuessScoreEntity from) {
        this.from = from;
    }

    public PkGuessScoreEntity getTo() {
        return to;
    }

    public void setTo(PkGuessScoreEntity to) {
        this.to = to;
    }
}
