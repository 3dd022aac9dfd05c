/*
 * Keeps the logged-in user's profile and a few app settings in SPUtils preferences, one string key
 * per field, reached through a single lazily created instance. saveUser writes the profile from a
 * UserBean, clearUser overwrites those keys with blanks, and the getters read them back, so
 * writers and readers must use the same key strings. Playing id, push id, badge count and chat
 * style live under their own keys, and clearUser leaves them untouched.
 */
package com.drareto.liveclass.util2;

import android.text.TextUtils;

import com.drareto.liveclass.entity.UserBean;
import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 用户登录管理
 */
public class UserManager {

    private static class SingletonHolder {
        private static UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonHolder.instance;
    }

    //清空用户数据
    public void clearUser() {
        // Values are blanked rather than removed: string keys become empty, acctType becomes -1
        // and level becomes 0, which getLevelName maps to an empty name.
        SPUtils.getInstance().put("id", "");
        SPUtils.getInstance().put("acctId", "");
        SPUtils.getInstance().put("acctName", "");
        SPUtils.getInstance().put("icon", "");
        SPUtils.getInstance().put("sign", "");
        SPUtils.getInstance().put("birth", "");
        SPUtils.getInstance().put("mobile", "");
        SPUtils.getInstance().put("gender", "");
        SPUtils.getInstance().put("acctType", -1);
        SPUtils.getInstance().put("token", "");
        SPUtils.getInstance().put("thirdUserId", "");
        SPUtils.getInstance().put("thirdUserName", "");
        SPUtils.getInstance().put("thirdTeamName", "");
        SPUtils.getInstance().put("pUserIds", "");
        SPUtils.getInstance().put("level", 0);
    }

    //记录播放那个broadcast
    public void setPlayingId(String playingId) {
        SPUtils.getInstance().put("playing_id", playingId);
    }

    public void setPushId(String pushId) {
        SPUtils.getInstance().put("push_id", pushId);
    }


    //保存用户信息
    public void saveUser(UserBean bean) {
        // The thirdUserId, thirdUserName and thirdTeamName keys that clearUser resets are not
        // written here, so they keep whatever value they already had.
        SPUtils.getInstance().put("id", bean.getId());
        SPUtils.getInstance().put("acctId", bean.getAcctId());
        SPUtils.getInstance().put("acctName", bean.getAcctName());
        SPUtils.getInstance().put("icon", bean.getIcon());
        SPUtils.getInstance().put("sign", bean.getSign());
        SPUtils.getInstance().put("birth", bean.getBirth());
        SPUtils.getInstance().put("mobile", bean.getMobile());
        SPUtils.getInstance().put("gender", bean.getGender());
        SPUtils.getInstance().put("acctType", bean.getAcctType());
        SPUtils.getInstance().put("token", bean.getToken());
        SPUtils.getInstance().put("pUserIds", bean.getpUserIds());
        SPUtils.getInstance().put("level",bean.getLevel());

    }

    //修改角标
        public void setBadgeCount(int number) {
        SPUtils.getInstance().put("badge_count", number);
    }


    public void setChatStyle(int style) {
        SPUtils.getInstance().put("chat_style", style);
    }



    public String getAcctName() {
        return SPUtils.getInstance().getString("acctName");
    }

    //用户id
    public String getAcctId() {
        return SPUtils.getInstance().getString("acctId");
    }

    //等级
    public int getLevel(){
        return SPUtils.getInstance().getInt("level");
    }
    public String getLevelName(){
        int level = getLevel();
        String name = "";
        // Levels 1 to 6 and 10 have names. Any other value, including 0 after clearUser, returns
        // an empty string.
        switch (level){
            case 1:
                name = "高级督导";
                break;
            case 2:
                name = "督导";
                break;
            case 3:
                name = "初级督导";
                break;
            case 4:
                name = "高级培训师";
                break;
            case 5:
                name = "培训师";
                break;
            case 6:
                name = "导购达人";
                break;
            case 10:
                name = "游民";
                break;
        }
        return name;
    }
    public String getPlayingId() {
        return SPUtils.getInstance().getString("playing_id");
    }

    //用户头像
    public String getIcon() {
        return SPUtils.getInstance().getString("icon");
    }

    //TOKEN
    public String getToken() {
        return SPUtils.getInstance().getString("token");
    }

    //推送Id token
    public String getPushId() {
        return SPUtils.getInstance().getString("push_id");
    }
    //账户类型
    public int getAcctType() {
        return SPUtils.getInstance().getInt("acctType");
    }

    //聊天样式
    public int getChatStyle() {
        // Falls back to 0 when no chat style has been stored.
        return SPUtils.getInstance().getInt("chat_style",0);
    }

    public int getBadgeCount() {
        return SPUtils.getInstance().getInt("badge_count");
    }

    public String getMaskedMobile() {
        String phoneNumber =  SPUtils.getInstance().getString("mobile");
        // Only an 11-character value is masked, keeping the first three and last four characters,
        // so 12345678901 becomes 123****8901. Any other length, or an empty value, is returned
        // unchanged.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
        }
        return phoneNumber;
    }

}
