package com.valvivio.video.bean.guess;

import java.util.List;

public class PkGuessScoreEntity {
    private long totalAmount;
    private List<PkGuessScoreEntity.GuessUserEntity> userList;

    public long getTotalAmount() {
        return totalAmount;
    }

    public List<PkGuessScoreEntity.GuessUserEntity> getUserList() {
        return userList;
    }

    public static class GuessUserEntity {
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
