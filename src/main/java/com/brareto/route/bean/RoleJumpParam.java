/*
 * Serializable bundle of draft, title, source and output-size values, filled through the nested
 * Builder's chained setters and read back by two helpers. getFromText maps fromType to a display
 * label by comparing it with RouteDataKey constants, and getCustOutSize parses the width:height
 * string into two ints.
 */
package com.brareto.route.bean;

import android.text.TextUtils;

import com.brareto.route.RouteDataKey;

import java.io.Serializable;

//==================================== 从角色编辑跳转到主工程需要的参数 ===================================//
// 主要用于角色编辑工程跳转到主工程
public class RoleJumpParam implements Serializable {
    public int oldDraftId;
    public String draftName;
    public String draftReplaceInfo;
    public String titleName;
    public int fromType;
    public int timelineType;
    public int outSizeType;
    public String cutSizeRotateType;
    public String outBgColor;

    /**
     * The three RouteDataKey codes are checked in order, and any fromType that matches none of
     * them falls through to the generic label.
     */
    public String getFromText() {
        if (fromType == RouteDataKey.FROM_DRAFT_BOX) {
            return "草稿箱";
        } else if (fromType == RouteDataKey.FROM_PLAY_METHOD) {
            return "玩法";
        } else if (fromType == RouteDataKey.FROM_PROJECT_START) {
            return "制作";
        }
        return "其他";
    }

    public int[] getCustOutSize() {
        if (!TextUtils.isEmpty(cutSizeRotateType)) {
            // Example: "1080:1920" splits into two parts and returns {1080, 1920}, while "16:9:1",
            // "1080:" or a string without a colon has a part count other than 2 and gets {0, 0}.
            String[] parts = cutSizeRotateType.split(":");
            if (2 == parts.length) {
                String widthStr = parts[0];
                String heightStr = parts[1];
                // Parts are not trimmed, so " 1080:1920" or a non-numeric part makes
                // Integer.parseInt throw NumberFormatException, which reaches the caller.
                return new int[]{Integer.parseInt(widthStr), Integer.parseInt(heightStr)};
            }
        }
        // Null or empty input also returns {0, 0}, as a new array on each call.
        return new int[]{0, 0};
    }

    /**
     * Every setter writes straight into one RoleJumpParam, so build returns that same instance
     * each time, and setters called after build still change it.
     */
    public static class Builder {
        RoleJumpParam mParam;

        public Builder() {
            mParam = new RoleJumpParam();
        }

        public Builder setOldDraftId(int oldDraftId) {
            mParam.oldDraftId = oldDraftId;
            return this;
        }

        public Builder setTitleName(String titleName) {
            mParam.titleName = titleName;
            return this;
        }

        public Builder setFromType(int fromType) {
            mParam.fromType = fromType;
            return this;
        }

        public Builder setDraftReplaceInfo(String draftReplaceInfo) {
            mParam.draftReplaceInfo = draftReplaceInfo;
            return this;
        }

        public Builder setTimelineType(int timelineType) {
            mParam.timelineType = timelineType;
            return this;
        }

        public Builder setDraftName(String draftName) {
            mParam.draftName = draftName;
            return this;
        }

        public Builder setOutSizeType(int outSizeType) {
            mParam.outSizeType = outSizeType;
            return this;
        }

        public Builder setCutSizeRotateType(String cutSizeRotateType) {
            mParam.cutSizeRotateType = cutSizeRotateType;
            return this;
        }

        public Builder setOutBgColor(String outBgColor) {
            mParam.outBgColor = outBgColor;
            return this;
        }

        public RoleJumpParam build() {
            return mParam;
        }
    }
}
