/*
 * One sign-in task entry (day number, title, score and status), held in public fields and printed
 * in full by toString.
 */
package com.valvivio.video.bean.userinfo;

public class TaskSign {

        public int day;
        public String title;
        public int score;
        public int status;

        @Override
        public String toString() {
                return "TaskSign{" +
                        "day=" + day +
                        ", title='" + title + '\'' +
                        ", score=" + score +
                        ", status=" + status +
                        '}';
        }
}
