/*
 * A Serializable tree of plain getters and setters: MynotesBean wraps one MynotesData, which holds
 * two counts kept as text, a UserInfo with a photo string and the list of CommentListData entries.
 * No setter checks its input, so a null or missing value is stored as given and comes back null
 * from its getter. Every nested type also implements Serializable, which Java needs before the
 * whole tree can be serialized; a nested type without it would make serialization throw
 * NotSerializableException.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Comment and reply lists (getCommentListByNewsId, getCommentListByUserId,
 * getReplyListByCommentId). collect is "2" when the user liked the comment, "1" otherwise;
 * check is kept by the adapters, not sent by the server.
 */
public class MynotesBean implements Serializable {
    /**
     * Null until setData is called or the object is filled from outside.
     */
    private MynotesData data;

    public MynotesData getData() {
        return data;
    }

    public void setData(MynotesData data) {
        this.data = data;
    }

    public static class MynotesData implements Serializable {
        /**
         * Both counts are strings, so a caller needing a number must parse them, and
         * Integer.parseInt throws on null or non-numeric text, e.g. "12" gives 12 but "" throws.
         */
        private String countComment;
        private String myNoteCount;
        private UserInfo userInfo;
        /**
         * Null until set, so callers should check it before iterating.
         */
        private List<CommentListData> commentList;

        public String getCountComment() {
            return countComment;
        }

        public void setCountComment(String countComment) {
            this.countComment = countComment;
        }

        public String getMyNoteCount() {
            return myNoteCount;
        }

        public void setMyNoteCount(String myNoteCount) {
            this.myNoteCount = myNoteCount;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<CommentListData> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListData> commentList) {
            this.commentList = commentList;
        }
    }

    public static class UserInfo implements Serializable {
        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * One comment or reply; the same class carries both the comment fields (userId, userName,
     * userImg) and the reply fields (commentId, replierId, replierName, replyPersonName), and
     * whichever the list did not fill stay null.
     */
    public static class CommentListData implements Serializable {
        private String id;
        private String newsId;
        private String userId;
        private String userName;
        private String userImg;
        /**
         * A String, so test it with "2".equals(collect) rather than ==, which compares references.
         */
        private String collect;
        private String content;
        private String createTime;
        private String commentId;
        private String replierId;
        private String replierImg;
        private String replierName;
        private String replyPersonName;
        /**
         * A primitive, so it starts false and stays false until setCheck(true) is called.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getReplierId() {
            return replierId;
        }

        public void setReplierId(String replierId) {
            this.replierId = replierId;
        }

        public String getReplierImg() {
            return replierImg;
        }

        public void setReplierImg(String replierImg) {
            this.replierImg = replierImg;
        }

        public String getReplierName() {
            return replierName;
        }

        public void setReplierName(String replierName) {
            this.replierName = replierName;
        }

        public String getReplyPersonName() {
            return replyPersonName;
        }

        public void setReplyPersonName(String replyPersonName) {
            this.replyPersonName = replyPersonName;
        }

        /**
         * Named isCheck, following the JavaBeans pattern for boolean getters, so tools using that
         * pattern map it to a property named check.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
