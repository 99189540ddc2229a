/*
 * Serializable holder for one user's account and profile data, plus public string constants naming
 * the server endpoints. Text fields start as empty strings, except mConfirmPassword, which starts
 * null. userType starts at 0, and userId and active start at -1. The full constructor fills only
 * the basic account fields and leaves the profile and clinic fields at those defaults. Getters and
 * setters read and write the fields directly, with no checks, conversion or copying.
 */
package com.sytelix.gpconference;

import java.io.Serializable;

/**
 * User object.
 */

public class User implements Serializable {

    /**
     * Defaulting to "" rather than null means a getter returns an empty string for any text field
     * that was never set.
     */
    private String userName = "";
    private String userLastName = "";
    private String userEmail = "";
    private String userPassword = "";
    private String mConfirmPassword;
    private String phone = "";
    private String address = "";
    private String subject = "";
    private String gender ="";
    private String cnin = "";
    private String pmdc = "";
    /**
     * dob is a plain string; nothing in this class parses it or checks its format.
     */
    private String dob ="";
    private String intro ="";
    private String speciality="";
    private String pic= "";
    /**
     * rating is held as a String, so any numeric comparison or arithmetic needs parsing by the
     * caller.
     */
    private String rating= "";
    /**
     * mornClinic, mornAdd, mornTime and mornContact form one group, and the even* fields below
     * form a parallel group. All of them are free text with no format enforced.
     */
    private String mornClinic = "";
    private String mornAdd = "";
    private String mornTime ="";
    private String mornContact ="";
    private String evenClinic ="";
    private String evenAdd="";
    private String evenTime ="";
    private String evenContact ="";
    /**
     * userType stays 0 and userId stays -1 until their setters or the full constructor assign
     * them. active changes only through setActive.
     */
    private int userType = 0;
    private int userId = -1;
    private int active = -1;

    /**
     * These are public static final Strings with literal values, so they are compile-time
     * constants. Any class can read them as User.register_url and so on without an instance, and
     * the values are inlined where they are used.
     */
    public static final String register_url = "https://api.example/register.php";
    public static final String login_user_url = "https://api.example/user_login.php";
    public static final String reset_pass_url = "https://api.example/reset_pass.php";
    public static final String send_reset_mail_url = "http://api.example/send_reset_mail.php";
    public static final String insert_user_url = "https://api.example/insert_user.php";
    public static final String get_user_level_url = "http://api.example/get_user_level.php";
    public static final String get_ticker_url = "http://api.example/get_ticker.php";
    public static final String set_active_list_url = "http://api.example/set_activate.php";
    public static final String get_questions_list_url = "http://api.example/get_questions_list.php";
    public static final String get_prepare_list_url = "http://api.example/get_prepare_list.php";
    public static final String get_guidelines_list_url = "http://api.example/get_guidelines_list.php";
    public static final String get_comments_list_url = "http://api.example/get_comments_list.php";
    public static final String get_members_list_url = "http://api.example/get_members.php";
    public static final String search_members_url = "http://api.example/search_members.php";
    public static final String login_fb_user_url = "http://api.example/user_fb_login.php";
    public static final String get_news_list_url = "http://api.example/get_news_list.php";
    public static final String get_survey_list_url = "http://api.example/get_survey_list.php";
    public static final String get_commities_url = "http://api.example/get_commities.php";
    public static final String get_online_members_url = "http://api.example/get_online_members.php";
    public static final String get_chat_notify_url = "http://api.example/get_chat_notify.php";
    public static final String get_discussion_notify_url = "http://api.example/get_discussion_notify.php";
    public static final String get_chat_user_notify_url = "http://api.example/get_chat_user_notify.php";
    public static final String get_last_disc_url = "http://api.example/get_last_disc.php";
    public static final String get_survey_report_url = "http://api.example/get_survey_report.php";
    public static final String get_my_discussion_list_url = "http://api.example/get_my_discussion_list.php";
    public static final String get_Discussions_list_url = "http://api.example/get_discussions_list.php";
    public static final String submit_comment_url = "http://api.example/submit_comment.php";
    public static final String get_chat_url = "http://api.example/get_chat.php";
    public static final String get_workshop_url = "http://api.example/get_workshop.php";
    public static final String get_status_url = "http://api.example/get_status.php";
    public static final String send_message_url = "http://api.example/send_message.php";
    public static final String send_file_message_url = "http://api.example/send_file_message.php";
    public static final String get_textbook_list_url = "http://api.example/get_textbook_list.php";
    public static final String get_pics_url = "http://api.example/get_pics.php";
    public static final String send_mail = "http://api.example/send_mail.php";
    public static final String add_agenda_url = "http://api.example/add_agenda.php";
    /**
     * get_get_agenda_url and get_get_my_agenda_url are the exact names callers must use for the
     * agenda endpoints.
     */
    public static final String get_get_agenda_url = "http://api.example/get_agenda.php";
    public static final String get_get_my_agenda_url = "http://api.example/get_my_agenda.php";
    public static final String sumit_survey_url = "http://api.example/sumit_survey.php";
    public static final String get_discussion_by_id_url = "http://api.example/get_discussion_by_id.php";
    public static final String set_online_status_url = "http://api.example/set_online_status.php";
    public static final String delete_discussion_byid_url = "http://api.example/delete_discussion_byid.php";
    public static final String profile_by_id_url = "http://api.example/profile_by_id.php";
    public static final String update_profile_url = "https://api.example/update_profile.php";
    /**
     * Unlike most constants here, upload_discussion and send_mail lack the _url suffix but still
     * hold endpoint addresses.
     */
    public static final String upload_discussion = "http://api.example/insert_discussion.php";

    // constructors
    public User(){

    }



    /**
     * Sets userId, userName, userEmail, userPassword, userLastName, phone and userType. Every
     * other field keeps its declared default, for example "" for address and -1 for active.
     * Arguments are stored as given, so passing null replaces the "" default.
     */
    public User(int userId, String userName, String userEmail, String userPassword, String userLastName, String phone, int userType){
        this.userId = userId;
        this.userName = userName;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        this.userLastName = userLastName;
        this.phone = phone;
        this.userType = userType;
    }


    /**
     * Returns -1 until setActive has been called.
     */
    public int getActive() {
        return active;
    }

    /**
     * Returns "" until setAddress is called.
     */
    public String getAddress() {
        return address;
    }

    public String getCnin() {
        return cnin;
    }

    public String getDob() {
        return dob;
    }

    public String getEvenAdd() {
        return evenAdd;
    }

    public String getEvenClinic() {
        return evenClinic;
    }

    public String getEvenContact() {
        return evenContact;
    }

    public String getEvenTime() {
        return evenTime;
    }

    public String getGender() {
        return gender;
    }

    public String getIntro() {
        return intro;
    }

    public String getMornAdd() {
        return mornAdd;
    }

    public String getMornClinic() {
        return mornClinic;
    }

    public String getMornContact() {
        return mornContact;
    }

    public String getMornTime() {
        return mornTime;
    }



    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getPmdc() {
        return pmdc;
    }

    public String getRating() {
        return rating;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserEmail() {
        return userEmail;
    }

    /**
     * -1 until set by setUserId or the full constructor.
     */
    public int getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    /**
     * 0 unless set by setUserType or the full constructor.
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Accepts any int; no range is checked.
     */
    public void setActive(int active) {
        this.active = active;
    }

    /**
     * Like every setter here, stores the value without validation. A null argument replaces the ""
     * default, so the matching getter can then return null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCnin(String cnin) {
        this.cnin = cnin;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEvenAdd(String evenAdd) {
        this.evenAdd = evenAdd;
    }

    public void setEvenClinic(String evenClinic) {
        this.evenClinic = evenClinic;
    }

    public void setEvenContact(String evenContact) {
        this.evenContact = evenContact;
    }

    public void setEvenTime(String evenTime) {
        this.evenTime = evenTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMornAdd(String mornAdd) {
        this.mornAdd = mornAdd;
    }

    public void setMornClinic(String mornClinic) {
        this.mornClinic = mornClinic;
    }

    public void setMornContact(String mornContact) {
        this.mornContact = mornContact;
    }

    public void setMornTime(String mornTime) {
        this.mornTime = mornTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPmdc(String pmdc) {
        this.pmdc = pmdc;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Any int is accepted, including -1 and other negative values.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
