/*
 * Wraps one payload that holds a comment count and a list of user entries, each with an id, a name
 * and an image reference. Unlike the inner classes in the other beans here, both nested types are
 * static, so they can be created on their own without a FollowersBean instance.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getFollowersList: the users who liked the user's comments.
 */
public class FollowersBean implements Serializable {
    private FollowersData data;

    public FollowersData getData() {
        return data;
    }

    public void setData(FollowersData data) {
        this.data = data;
    }

    public static class FollowersData implements Serializable {
        /**
         * The count is text and is not linked to the list; nothing here checks that it matches
         * commentList.size().
         */
        private String countComment;
        private List<FollowersList> commentList;

        public String getCountComment() {
            return countComment;
        }

        public void setCountComment(String countComment) {
            this.countComment = countComment;
        }

        public List<FollowersList> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<FollowersList> commentList) {
            this.commentList = commentList;
        }
    }

    public static class FollowersList implements Serializable {
        private String userId;
        private String userName;
        /**
         * Stored as given, with no check that it is a usable image address.
         */
        private String userImg;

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
    }
}
