/*
 * Exception whose message includes the failed query's integer response code.
 */
package ro.lorlazo.lifecoach.core.data

class ShopQueryException(errorResponseCode: Int) : Exception("Query failed with code:" + errorResponseCode)
