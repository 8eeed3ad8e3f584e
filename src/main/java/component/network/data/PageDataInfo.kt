/*
 * Pairs one page of data with its mutable paging metadata.
 */
package component.network.data

data class PageDataInfo<T>(var pageInfo: PageInfo?, val data: T)
