/*
 * Serializable record with public fields and final getters, where only some fields have setters.
 * Fields without one, such as avatar, created_at, platform or user_id, can be set only through the
 * public field or by deserialization. id starts as the empty string and score as 0, so both read
 * non-null until something overwrites them. All other reference fields start as null.
 */
package omg.xingzuo.liba_core.bean;

import java.io.Serializable;

public final class AlloyData implements Serializable {
   public String app_id;
   public String avatar;
   public String constellation;
   public String created_at;
   /**
    * The field and its getter share the name isExample; the setter is setExample, so the field is
    * written either there or directly.
    */
   public boolean isExample;
   public String guest_avatar;
   public String guest_birthday;
   public String guest_gender;
   public String guest_name;
   /**
    * Starts as the empty string and is written through the field directly, as it has no setter.
    */
   public String id = "";
   public String keyword;
   public Params params;
   public String platform;
   /**
    * Boxed, so it can hold null after setScore(null) or a direct write, even though it starts at
    * 0; code that unboxes getScore() must allow for that.
    */
   public Integer score = 0;
   public String type;
   public String updated_at;
   public String url;
   public String user_id;

   public final String getApp_id() {
      return this.app_id;
   }

   public final String getAvatar() {
      return this.avatar;
   }

   public final String getConstellation() {
      return this.constellation;
   }

   public final String getCreated_at() {
      return this.created_at;
   }

   public final String getGuest_avatar() {
      return this.guest_avatar;
   }

   public final String getGuest_birthday() {
      return this.guest_birthday;
   }

   public final String getGuest_gender() {
      return this.guest_gender;
   }

   public final String getGuest_name() {
      return this.guest_name;
   }

   public final String getId() {
      return this.id;
   }

   public final String getKeyword() {
      return this.keyword;
   }

   public final Params getParams() {
      return this.params;
   }

   public final String getPlatform() {
      return this.platform;
   }

   public final Integer getScore() {
      return this.score;
   }

   public final String getType() {
      return this.type;
   }

   public final String getUpdated_at() {
      return this.updated_at;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getUser_id() {
      return this.user_id;
   }

   public final boolean isExample() {
      return this.isExample;
   }

   public final void setApp_id(String app_id) {
      this.app_id = app_id;
   }

   public final void setConstellation(String constellation) {
      this.constellation = constellation;
   }

   public final void setExample(boolean isExample) {
      this.isExample = isExample;
   }

   public final void setGuest_gender(String guest_gender) {
      this.guest_gender = guest_gender;
   }

   public final void setGuest_name(String guest_name) {
      this.guest_name = guest_name;
   }

   public final void setKeyword(String keyword) {
      this.keyword = keyword;
   }

   public final void setParams(Params params) {
      this.params = params;
   }

   /**
    * Accepts null without a check and replaces the initial 0.
    */
   public final void setScore(Integer score) {
      this.score = score;
   }

   public final void setUrl(String url) {
      this.url = url;
   }
}
