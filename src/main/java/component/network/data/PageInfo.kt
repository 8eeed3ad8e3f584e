package component.network.data

/**
 * 分页信息
 */
data class PageInfo(

    /**
     * 当前页
     */
    var page: Int? = null,

    /**
     * 页大小
     */
    var size: Int? = null,

    /**
     * 总数
     */
    var total: Int? = null,

    /**
     * 有多少个未确定日期的资源
     */
    var undeterminedCount: Int? = null,

    /**
     * 有没有隐藏作品日期
     */
    var hasHistoryData: Boolean? =null

)
