/*
 * Holds invite data: a count all_invite, a level, a contribute string and a list of records of the
 * inner ListEntity type. getList returns the stored reference and setList stores the caller's
 * list, so a caller's later edits to that list show in this object.
 */
package de.solmemex.browser.api.net.vo;

import java.util.List;

public class InviteInfo {

    /**
     * all_invite and level are ints and read 0 when never set, which callers cannot tell apart
     * from a real zero.
     */
    private int all_invite;
    private int level;
    private String contribute;
    private List<ListEntity> list;

    public int getAll_invite() {
        return all_invite;
    }

    public void setAll_invite(int all_invite) {
        this.all_invite = all_invite;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContribute() {
        return contribute;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * ListEntity is a non-static inner class, so creating one with new needs an enclosing
     * InviteInfo instance, as in info.new ListEntity(); its five fields are all strings with plain
     * accessors.
     */
    public class ListEntity {
        private String phone;
        private String invite;
        private String status;
        private String contribute;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPhone() {
            return phone;
        }

        public String getInvite() {
            return invite;
        }

        public String getStatus() {
            return status;
        }

        public String getContribute() {
            return contribute;
        }

        public void setContribute(String contribute) {
            this.contribute = contribute;
        }
    }
}
