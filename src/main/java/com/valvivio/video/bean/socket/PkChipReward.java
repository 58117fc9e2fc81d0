/*
 * A PK chip reward that lists user strings and one reward with a name, thumb and number. toString
 * serializes the users through JsonUtils.toJson and prints the reward through its own toString.
 */
package com.valvivio.video.bean.socket;

import com.valvivio.video.utils.JsonUtils;

import java.util.List;

public class PkChipReward {
    public List<String> users;
    public ChipReward reward;

    @Override
    public String toString() {
        return "PkChipReward{" +
                "reward=" + reward +
                ", users=" + JsonUtils.toJson(users) +
                '}';
    }

    /**
     * ChipReward is static, so it can be created without a PkChipReward.
     */
    public static class ChipReward {
        public String name;
        public String thumb;
        public int number;

        @Override
        public String toString() {
            return "ChipReward{" +
                    "name='" + name + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", number=" + number +
                    '}';
        }
    }
}
