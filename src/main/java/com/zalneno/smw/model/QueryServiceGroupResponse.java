/*
 * Model of a channel's layout: body lists the top groups in page order, and each GroupResponse
 * nests its services or sub-groups in contents. Each group gives slidetype as its view style
 * through CachedGroupView.ServiceViewStyle.
 */
package com.zalneno.smw.model;

import com.zalneno.smw.service.module.CachedGroupView;

import java.util.List;

/**
 * A channel's service layout as the server sends it: the groups of the page, in order, each with
 * its services.
 */
public class QueryServiceGroupResponse {

    public List<GroupResponse> body;

    /**
     * A group of the layout (slidetype names the view that shows it), or a service inside a
     * group. isGroup: "01" a service, "02" a sub-group, "03" a plain link, "04" an outside page.
     */
    public static class GroupResponse implements CachedGroupView.ServiceViewStyle {
        public String contentId;
        public String contentName;
        public String contentImage;
        public String contentDesc;
        public String contentUrl;
        public String contentType;
        public String isGroup;
        public String slidetypeCode;
        public String superState;
        public String serviceSuperUrl;
        public String serviceSuperNav;
        public String serviceSuperShareDes;
        public String serviceTel;
        public String serviceProvider;
        /**
         * slidetype is an int, so it is 0 when the answer leaves it out.
         */
        public int slidetype;
        public int contentShowNum;
        /**
         * accessAuthority is an int here but a string in ServiceInfo.
         */
        public int accessAuthority;
        public int navigation;
        /**
         * contents has the same type as its owner, so groups can nest to any depth; it stays null
         * when the JSON has none.
         */
        public List<GroupResponse> contents;
        /** The user's pay records of this group's services (payment groups only). */
        public List<PayDetailListResponse.PayServiceModel> payInfo;
        /** Marks the "+" cell of a favourites grid. */
        public boolean locationPic;

        public GroupResponse() {
        }

        @Override
        public int getServiceViewStyle() {
            // Returns slidetype unchanged, so a group with no slidetype gives style 0.
            return slidetype;
        }
    }
}
