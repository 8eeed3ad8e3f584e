/*
 * Holds one PermissionOption per team action in the work-live feature, grouped into photo editing,
 * work editing, adding a work and choosing a module. Each entry defaults to its own newly built
 * PermissionOption, so a table built with no arguments already has a value for every action and
 * readers need no null checks. DEFAULT is read-only, while the other entries are var so single
 * options can be replaced after construction.
 */
package com.selmetia.uploader.common.bean

/**
 * As a data class, equals, hashCode, toString and copy cover every field, so two tables are equal
 * only when each pair of options is equal; copy(WORK_LIVE_DELETE = x) swaps one entry and shares
 * the rest with the source.
 */
data class TeamPermissionTable(
    val DEFAULT: PermissionOption = PermissionOption(),


    //作品直播 - 编辑拍照图片权限
    //设置封面
    var WORK_LIVE_IMAGE_SET_COVER: PermissionOption = PermissionOption(),
    //移动拍摄图片
    var WORK_LIVE_IMAGE_MOVE: PermissionOption = PermissionOption(),
    //转为隐藏图片
    var WORK_LIVE_IMAGE_MODIFY_VISIBLE: PermissionOption = PermissionOption(),
    //修改图片注释
    var WORK_LIVE_IMAGE_MODIFY_REMARKS: PermissionOption = PermissionOption(),
    //替换合成
    var WORK_LIVE_IMAGE_MAKEUP: PermissionOption = PermissionOption(),
    //替换原图
    var WORK_LIVE_IMAGE_REPLACE: PermissionOption = PermissionOption(),
    //删除拍摄图片
    var WORK_LIVE_IMAGE_DELETE: PermissionOption = PermissionOption(),
    //上传拍摄图片
    var WORK_LIVE_IMAGE_UPLOAD: PermissionOption = PermissionOption(),


    //作品直播 - 作品权限
    //添加二级相册
    var WORK_LIVE_ADD_SUB_ALBUM: PermissionOption = PermissionOption(),
    //修改视频
    var WORK_LIVE_MODIFY_VIDEO: PermissionOption = PermissionOption(),
    //修改作品合成
    var WORK_LIVE_MODIFY_MAKEUP: PermissionOption = PermissionOption(),
    //修改作品水印
    var WORK_LIVE_MODIFY_WATERMARK: PermissionOption = PermissionOption(),
    //修改合作作品
    var WORK_LIVE_MODIFY_COOPERATION: PermissionOption = PermissionOption(),
    //修改作品启动页海报
    var WORK_LIVE_MODIFY_SPLASH: PermissionOption = PermissionOption(),
    var WORK_LIVE_MODIFY_PROPS: PermissionOption = PermissionOption(),
    //修改作品信息
    var WORK_LIVE_MODIFY_INFO: PermissionOption = PermissionOption(),
    //修改作品关联账号
    var WORK_LIVE_MODIFY_ACCOUNTS: PermissionOption = PermissionOption(),
    //修改作品分类
    var WORK_LIVE_MODIFY_CATEGORY: PermissionOption = PermissionOption(),
    var WORK_LIVE_MODIFY_PWD: PermissionOption = PermissionOption(),
    //修改二级相册
    var WORK_LIVE_MODIFY_SUB_ALBUM: PermissionOption = PermissionOption(),
    //作品是否可以删除
    var WORK_LIVE_DELETE: PermissionOption = PermissionOption(),

    //作品直播 - 新增作品
    var WORK_LIVE_ADD: PermissionOption = PermissionOption(),

    //作品直播 - 选择模块
    var WORK_LIVE_MODULE: PermissionOption = PermissionOption()
)
