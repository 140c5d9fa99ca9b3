/*
 * Holds a success flag and a LoginData, which in turn may hold a UserInfo. Both nested classes are
 * static, so each can be built and serialised on its own without an enclosing LoginBean.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

/**
 * Common answer of the account and comment calls: success flag plus data with the server's
 * message (msg, message or retMsg, whichever it sends) and, after a login, the user.
 */
public class LoginBean implements Serializable {
    /**
     * Defaults to false, so a bean that was never filled in reads as a failure.
     */
    private boolean success;
    private LoginData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public static class LoginData implements Serializable {
        private String msg;
        private String message;
        /**
         * Only one of msg, message and retMsg is expected to be filled, so code that shows the
         * message has to try each in turn.
         */
        private String retMsg;
        /**
         * Stays null unless setUserInfo runs, which is the case for calls other than login.
         */
        private UserInfo userInfo;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Every field is a nullable string with a plain getter and setter, including the ids for QQ,
     * Sina and WeChat accounts.
     */
    public static class UserInfo implements Serializable {
        private String id;
        private String nickName;
        private String photo;
        private String email;
        private String phoneNumber;
        private String qqid;
        private String sinaId;
        private String weChatId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getQqid() {
            return qqid;
        }

        public void setQqid(String qqid) {
            this.qqid = qqid;
        }

        public String getSinaId() {
            return sinaId;
        }

        public void setSinaId(String sinaId) {
            this.sinaId = sinaId;
        }

        public String getWeChatId() {
            return weChatId;
        }

        public void setWeChatId(String weChatId) {
            this.weChatId = weChatId;
        }
    }
}
