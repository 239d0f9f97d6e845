package com.prisavan.baijiayun.activity;

import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;

/**
 * 百家云视频的精讲播放页：目录与普通精讲播放页相同；百家云播放服务不可用，同样只提示无法播放。
 */
public class BJYPlayIntensiveLectureVideoActivityNew extends PlayIntensiveLectureVideoActivityNew {
}
