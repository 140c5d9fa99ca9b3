/*
 * Checks form input before the app acts on it: each static method tests its fields in a fixed
 * order, shows a toast for the first one that fails and returns false, or returns true when all
 * pass. Only the first failure is reported, so a form with several empty fields needs several
 * submissions to surface them all. Emptiness is decided by StringUtil.isEmpty, and no method looks
 * at the format of a phone number, email or code.
 */
package com.belrador.technologynetwork.manager;

import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

public class UILogicJudgeManager {
    /**
     * 检查手机号和验证码是否为空
     */
    public static boolean checkbindphonecode(BaseActivity activity, String phonenum, String verifycode) {
        // Starts false and becomes true only in the branch reached when neither field is empty.
        boolean ischeckOk = false;
        if (StringUtil.isEmpty(phonenum)) {
            ToastUtil.showToast(activity, "请填写手机号");
        } else if (StringUtil.isEmpty(verifycode)) {
            ToastUtil.showToast(activity, "请填写验证码");
        } else {
            ischeckOk = true;
        }

        return ischeckOk;
    }

    /**
     * 检查邮箱和验证码是否为空
     */
    public static boolean checkbindemail(BaseActivity activity, String email, String checkcode) {
        boolean ischeckOk = false;
        if (StringUtil.isEmpty(email)) {
            ToastUtil.showToast(activity, "请填写邮箱");
        } else if (StringUtil.isEmpty(checkcode)) {
            ToastUtil.showToast(activity, "请填写验证码");
        } else {
            ischeckOk = true;
        }

        return ischeckOk;
    }

    public static boolean checknewpassword(BaseActivity activity, String new_peple) {
        boolean ischeckOk = false;
        // The length test runs only when isEmpty lets the value through; with a minimum of 4, abc
        // fails and abcd passes.
        if (StringUtil.isEmpty(new_peple) || 4 > new_peple.length()) {
            ToastUtil.showToast(activity, "新密码至少4位");
        } else {
            ischeckOk = true;
        }
        return ischeckOk;
    }

    public static boolean checkusername(BaseActivity activity, String username) {
        boolean ischeckok = false;
        if (StringUtil.isEmpty(username)) {
            ToastUtil.showToast(activity, "请填写账号");
        } else {
            ischeckok = true;
        }
        return ischeckok;
    }

    /**
     * Checks only that a phone number is present, not its digits or length.
     */
    public static boolean checkphonenum(BaseActivity activity, String phonenum) {
        boolean ischeckok = false;
        if (StringUtil.isEmpty(phonenum)) {
            ToastUtil.showToast(activity, "请填写手机号");
        } else {
            ischeckok = true;
        }
        return ischeckok;
    }

    public static boolean checkemailcode(BaseActivity activity, String checkcode) {
        boolean ischeckOk = false;
        if (StringUtil.isEmpty(checkcode)) {
            ToastUtil.showToast(activity, "请填写邮箱");
        } else {
            ischeckOk = true;
        }
        return ischeckOk;
    }

    public static boolean checkverifycode(BaseActivity activity, String checkcode) {
        boolean ischeckOk = false;
        if (StringUtil.isEmpty(checkcode)) {
            ToastUtil.showToast(activity, "请填写验证码");
        } else {
            ischeckOk = true;
        }
        return ischeckOk;
    }

    /**
     * 检查登陆信息是否填写完毕
     */
    public static boolean checklogin(BaseActivity barseActivity, String username, String password) {

        // The flag is the returned result: false on each early return, true only after both fields
        // pass.
        boolean isnull = false;
        // The username is checked first, so an empty password is reported only once a username is
        // present.
        if (StringUtil.isEmpty(username)) {
            ToastUtil.showToast(barseActivity, "用户名不能为空");
            return isnull;
        } else {
            if (StringUtil.isEmpty(password)) {
                ToastUtil.showToast(barseActivity, "密码不能为空");
                return isnull;
            }
        }
        isnull = true;
        return isnull;
    }

    /**
     * 对反馈内容检查
     */
    public static boolean checkfeedback(BaseActivity barseActivity, String name, String linkphone, String feedback) {
        // Fields are checked as name, contact, then feedback text, each only after the previous
        // one is filled.
        boolean isnull = false;
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(barseActivity, "请填写您的姓名");
            return isnull;
        } else {
            if (StringUtil.isEmpty(linkphone)) {
                ToastUtil.showToast(barseActivity, "请填写您的联系方式");
                return isnull;
            } else {
                if (StringUtil.isEmpty(feedback)) {
                    ToastUtil.showToast(barseActivity, "说说您遇到了那些问题？");
                    return isnull;
                }
            }
        }
        isnull = true;

        return isnull;
    }

    /**
     * 检查反馈意见里面的数据是否为空
     */
    public static boolean checkanswer(BaseActivity barseActivity, String name, String linkphone, String email, String content) {
        // Same pattern as checkfeedback with an email field between contact and content; for
        // example, name and contact filled but email empty returns false with the email toast, and
        // content is never looked at.
        boolean isnull = false;
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(barseActivity, "请填写您的姓名");
            return isnull;
        } else {
            if (StringUtil.isEmpty(linkphone)) {
                ToastUtil.showToast(barseActivity, "请填写您的联系方式");
                return isnull;
            } else {
                if (StringUtil.isEmpty(email)) {
                    ToastUtil.showToast(barseActivity, "请填写您的邮箱");
                    return isnull;
                } else {
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.showToast(barseActivity, "请填写内容");
                        return isnull;
                    }
                }
            }
        }
        isnull = true;

        return isnull;
    }

    /**
     * 验证注册内容是否符合
     */
    public static boolean checkregister(BaseActivity barseActivity, String nikename, String username, String password) {

        // Four checks in order: nickname, account, password present, then password length; a
        // nickname with an empty account reports only the account toast.
        boolean isnull = false;
        if (StringUtil.isEmpty(nikename)) {
            ToastUtil.showToast(barseActivity, "昵称不能为空");
            return isnull;
        } else {
            if (StringUtil.isEmpty(username)) {
                ToastUtil.showToast(barseActivity, "邮箱/账号不能为空");
                return isnull;
            } else {
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.showToast(barseActivity, "密码不能为空");
                    return isnull;
                } else {
                    // Minimum length 4: a password of length 3 fails here, while length 4 goes on
                    // to the final true.
                    if (password.length() < 4) {
                        ToastUtil.showToast(barseActivity, "密码最少四位");
                        return isnull;
                    }
                }
            }
        }
        isnull = true;
        return isnull;
    }
}
