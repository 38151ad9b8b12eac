/*
 * Immutable value holder grouping five text fields with two extras.
 */
package com.dalvirix.moneylanding.Auth

/**
 * Generated equals and copy cover all seven constructor properties.
 */
data class List_CardsAction(val Heading: String, val Description: String, val Image: String, val Button1: String, val Button2: String, val iExtra: Int, val sExtra: String) {
}
