/*
 * Copies one ad list item into a ViewPagerBanner. The scalar fields are copied directly. The
 * nested push and app-page data are flattened into multi-argument setters when present. The item
 * must not be null.
 */
package converter;

import com.prisavan.bean.ADMData;
import com.prisavan.bean.ViewPagerBanner;

/**
 * 广告数据转换为 banner 数据
 */
public class BannerConverter {

    public static ViewPagerBanner convert(ADMData.ListBean item) {
        ViewPagerBanner banner = new ViewPagerBanner();
        banner.setId(item.getId());
        banner.setTitle(item.getTitle());
        banner.setLink(item.getLink());
        banner.setImg(item.getImg());
        banner.setImgUrl(item.getImgUrl());
        banner.setUrlType(item.getUrlType());
        banner.setPosition(item.getPosition());
        banner.setCourseid(item.getCourseid());
        ADMData.ListBean.PushBean push = item.getPush();
        // Without push data, setPush is never called, so the banner's push fields stay at whatever
        // ViewPagerBanner starts with.
        if (push != null) {
            // The arguments are passed by position, so their order must match the parameters of
            // ViewPagerBanner.setPush.
            banner.setPush(push.getSpecifiedPageTitle(), push.getIsUrl(), push.getSpecifiedPageId(), push.getAnyPage(),
                    push.getType(), push.getTitle(), push.getBody(), push.getJumpUrl(), push.getTaskId(),
                    push.getChapter(), push.getVideoId(), push.getKnot(), push.getModuleId(), push.getCourseId(),
                    push.getCategoryId(), push.getSmallProgramAppId(), push.getCommodityId());
        }
        // getAppPage is read twice, so it is expected to return the same object on both calls.
        if (item.getAppPage() != null) {
            banner.setAppPage(item.getAppPage().getAdType(), item.getAppPage().getModule());
        }
        return banner;
    }
}
