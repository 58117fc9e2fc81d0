package com.valvivio.video.bean.guess;

import java.io.Serializable;

import java.util.List;

public class PkGuessScoreEntity implements Serializable {
    private long totalAmount;
    private List<PkGuessScoreEntity.GuessUserEntity> userList;

    public long getTotalAmount() {
        return totalAmount;
    }

    public List<PkGuessScoreEntity.GuessUserEntity> getUserList() {
        return userList;
    }

    public static class GuessUserEntity implements Serializable {
        private int amount;
        private String name;

        public int getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }
    }
}
