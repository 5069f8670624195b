/*
 * Models one packet's detail in three parts: a PacketEntity with the packet's own data, an int
 * num, and a list of ListEntity rows. PacketEntity carries its own list of ImgEntity records. All
 * three nested types are non-static inner classes, so each instance is tied to an enclosing object
 * of the type around it. Every class here only stores and returns values; none computes, checks or
 * copies anything.
 */
package de.solmemex.browser.api.net.vo;

import java.util.List;

public class PacketDetail {

    private PacketEntity packet;
    /**
     * num is set on its own and is not derived from list; a list of 3 rows with num left unset
     * still reports 0.
     */
    private int num;
    private List<ListEntity> list;

    public void setNum(int num) {
        this.num = num;
    }

    public void setPacket(PacketEntity packet) {
        this.packet = packet;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public PacketEntity getPacket() {
        return packet;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Creating one with new needs an enclosing PacketDetail, as in detail.new PacketEntity(). The
     * same holds one level down for ImgEntity, written as entity.new ImgEntity().
     */
    public class PacketEntity {

        private int id;
        private int userId;
        private String userName;
        private String avatar;
        /**
         * packetType and checkState are plain ints with no range enforced here; any int is stored
         * as given, including 0 for a value that was never set.
         */
        private int packetType;
        /**
         * packetAmount is a string, while packetBalance below is a double, so comparing the two
         * first needs a parse, for example Double.parseDouble on the amount.
         */
        private String packetAmount;
        private String packetLocation;
        /**
         * totalCount and remainingCount are set independently, and nothing here keeps
         * remainingCount between 0 and totalCount. A caller that shows progress such as 2 of 5
         * must read both values and check them itself.
         */
        private int totalCount;
        private String description;
        private int remainingCount;
        private String checkTime;
        private int checkState;
        /**
         * As a double, this value is subject to binary rounding: 0.1 plus 0.2 gives
         * 0.30000000000000004 rather than 0.3, so display code needs its own rounding.
         */
        private double packetBalance;
        private String createDate;
        private String adUrl;
        /**
         * The image list is stored and returned as the same reference, so edits made through
         * getImg change this entity.
         */
        private List<ImgEntity> img;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPacketType(int packetType) {
            this.packetType = packetType;
        }

        public void setPacketAmount(String packetAmount) {
            this.packetAmount = packetAmount;
        }

        public void setPacketLocation(String packetLocation) {
            this.packetLocation = packetLocation;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setRemainingCount(int remainingCount) {
            this.remainingCount = remainingCount;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public void setPacketBalance(double packetBalance) {
            this.packetBalance = packetBalance;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public void setImg(List<ImgEntity> img) {
            this.img = img;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPacketType() {
            return packetType;
        }

        public String getPacketAmount() {
            return packetAmount;
        }

        public String getPacketLocation() {
            return packetLocation;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getDescription() {
            return description;
        }

        public int getRemainingCount() {
            return remainingCount;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public int getCheckState() {
            return checkState;
        }

        public double getPacketBalance() {
            return packetBalance;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public List<ImgEntity> getImg() {
            return img;
        }

        /**
         * ImgEntity refers to a packet through the redPacketId number. The Java reference to its
         * enclosing PacketEntity is separate and is fixed at construction, not from that id.
         */
        public class ImgEntity {

            private int id;
            private int redPacketId;
            private String imgUrl;
            private String createDate;

            public void setId(int id) {
                this.id = id;
            }

            public void setRedPacketId(int redPacketId) {
                this.redPacketId = redPacketId;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getId() {
                return id;
            }

            public int getRedPacketId() {
                return redPacketId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }

    /**
     * Each row holds a double amount, a date string, an avatar string and a user name, all with
     * plain accessors and no checks; like PacketEntity, it needs an enclosing PacketDetail when
     * built with new.
     */
    public class ListEntity {

        /**
         * Summing this double over rows can carry rounding error into any total shown.
         */
        private double amount;
        private String reDate;
        private String avatar;
        private String userName;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setReDate(String reDate) {
            this.reDate = reDate;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getAmount() {
            return amount;
        }

        public String getReDate() {
            return reDate;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }
    }
}
