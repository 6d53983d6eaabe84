/*
 * Holds two lists of home-screen buttons, a top list and a bottom list, and each button can carry
 * nested child buttons. ButtonInfo is a non-static inner class, so each instance keeps a hidden
 * reference to its ButtonBo, and serializing a button also serializes that ButtonBo. getImagePath
 * builds a file path from the first image only.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.ImageUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类，图片，和文字按钮
 */

public class ButtonBo implements Serializable {

    //上面的图标
    List<ButtonInfo> topList;
    //下面的图标
    List<ButtonInfo> downList;

    public List<ButtonInfo> getTopList() {
        return topList;
    }

    public void setTopList(List<ButtonInfo> topList) {
        this.topList = topList;
    }

    public List<ButtonInfo> getDownList() {
        return downList;
    }

    public void setDownList(List<ButtonInfo> downList) {
        this.downList = downList;
    }

    public class ButtonInfo implements Serializable {
        String id;//id
        String title;//标题
        String image;//图片id
        String url;//链接地址
        boolean canSign;//是否需要登录
        /**
         * Same type as the parent, so buttons form a tree of any depth.
         */
        List<ButtonInfo> child;

        //获取图片路径
        public String getImagePath() {
            // initImageUrl returns a raw List, hence the cast to ImageBo below; what it returns
            // for a null or empty image string depends on that helper.
            List imageBos = ImageUtils.initImageUrl(image);
            // This local url hides the url field, so getImagePath never reads or changes the link
            // address.
            String url = "";
            if (imageBos != null && imageBos.size() > 0) {
                //只取第一张图片
                ImageBo imageBo = (ImageBo) imageBos.get(0);
                // Only the first image counts: path "img/a" with suffix "png" yields "img/a.png";
                // with no images the method returns the empty string.
                url = imageBo.getPath() + "." + imageBo.getSuffix();
            }
            return url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCanSign() {
            return canSign;
        }

        public void setCanSign(boolean canSign) {
            this.canSign = canSign;
        }

        public List<ButtonInfo> getChild() {
            return child;
        }

        public void setChild(List<ButtonInfo> child) {
            this.child = child;
        }
    }


}
