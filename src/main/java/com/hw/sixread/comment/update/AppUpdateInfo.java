/*
 * Plain data holder for the update details fetched through UpdateApi, with a getter and a setter
 * for each field and no logic of its own.
 */
package com.hw.sixread.comment.update;

import com.hw.sixread.comment.entity.BaseEntity;

public class AppUpdateInfo extends BaseEntity{

        /**
         * Every field is held as text, including version_code and submit_time, so any numeric
         * comparison or date handling must parse them first. Each field stays null until its
         * setter is called.
         */
        private String id;
        private String channel_id;
        private String update_code;
        private String update_log;
        private String version_code;
        private String version_name;
        private String down_url;
        private String md5_sign;
        private String submit_time;

        public void setId(String id) {
            this.id = id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setUpdate_code(String update_code) {
            this.update_code = update_code;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public void setMd5_sign(String md5_sign) {
            this.md5_sign = md5_sign;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        /**
         * Getters return the stored reference as is, or null if the matching setter was never
         * called.
         */
        public String getId() {
            return id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getUpdate_code() {
            return update_code;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getDown_url() {
            return down_url;
        }

        public String getMd5_sign() {
            return md5_sign;
        }

        public String getSubmit_time() {
            return submit_time;
        }
}
