/*
 * Models a message response as a two-level tree for the node adapter library: MsgBean carries a
 * message text, a status code and a list of DataDTO groups. Each DataDTO is an expandable node
 * holding a dateWeek string, and its children are its WarnMsgListDTO entries. Each WarnMsgListDTO
 * is a leaf holding one warning's fields as strings.
 */
package com.ralvolor.mvp.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MsgBean {

    var messge: String? = null
    var status = 0
    var data: List<DataDTO>? = null


    class DataDTO  : BaseExpandNode() {


        var dateWeek: String? = null
        var warnMsgList: List<WarnMsgListDTO>? = null

        /**
         * Casts warnMsgList to a non-null list of BaseNode, so reading the children throws while
         * warnMsgList is still null.
         */
        override val childNode: MutableList<BaseNode>? get() {
            return warnMsgList as MutableList<BaseNode>
        }

        class WarnMsgListDTO : BaseNode(){
            var dateTime: String? = null
            var content: String? = null
            var pileCode: String? = null
            var warnId: String? = null
            var warnNo: String? = null
            var corpNo: String? = null
            var warnType: String? = null
            var warnTypeName: String? = null
            var warnDetailType: String? = null
            var warnDetailTypeName: String? = null
            var userPhone: String? = null
            var userNo: String? = null
            var time: String? = null
            var createdByName: String? = null
            var createdWhen: String? = null
            var lastModifiedByName: String? = null
            var lastModifiedWhen: String? = null
            var isDel: String? = null
            var remark: String? = null
            var endChargeTime: String? = null
            var startChargeTime: String? = null
            var status: String? = null
            var statusName: String? = null

            /**
             * Null means no children, so each warning entry is a leaf.
             */
            override val childNode: MutableList<BaseNode>? get() {
                return null
            }
        }



    }
}
