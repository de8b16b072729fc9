/*
 * Value holder for one first-page button: name, id, order, icon key, jump target, local image id,
 * new-badge flag and tracking value. Most fields are set only by a constructor, while the image
 * id, badge flag and tracking value also have setters.
 */
package com.evtanix.android.component.firstpage;

/**
 * 首页按钮模块参数信息
 */
public class FirstpageItemParam {

    private String id;
    private String order;
    private String image;
    private String name;
    private String jumpUrl;
    private int imageId;
    private boolean showNewIcon;
    private String burryPoint;

    /**
     * 埋点参数
     */
    public String getBurryPoint() {
        return burryPoint;
    }

    /**
     * 本地图片ID
     */
    public int getImageId() {
        return imageId;
    }

    /**
     * id字段
     */
    public String getId() {
        return id;
    }

    /**
     * 获取当前数据按钮图标资源ID
     */
    public int getImageResId(){
        // Resolves the icon on every call by passing the image key to ImageManager rather than
        // using the stored imageId.
        return ImageManager.getIconResource(image);
    }

    /**
     * 按钮图标标识
     */
    public String getImage() {
        return image;
    }

    /**
     * 页面跳转的路径
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * 按钮名字
     */
    public String getName() {
        return name;
    }

    /**
     * 排序号
     */
    public String getOrder() {
        return order;
    }

    /**
     * 是否显示“新”图标
     */
    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public void setBurryPoint(String burryPoint) {
        this.burryPoint = burryPoint;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    /**
     * Leaves showNewIcon false, imageId 0 and burryPoint null until the setters are called.
     */
    public FirstpageItemParam(String name,String id, String modelOrder,String image,String jumpurl) {
        this.name = name;
        this.id = id;
        this.order =modelOrder;
        this.image = image;
        this.jumpUrl = jumpurl;
    }

    /**
     * Same as the shorter constructor but also sets the badge flag and local image id; burryPoint
     * still starts null.
     */
    public FirstpageItemParam(String name,String id,String modelOrder,String image,String jumpurl,boolean showNewIcon,int imageId) {
        this.name = name;
        this.id = id;
        this.order =modelOrder;
        this.image = image;
        this.jumpUrl = jumpurl;
        this.showNewIcon = showNewIcon;
        this.imageId = imageId;
    }
	
	
}
