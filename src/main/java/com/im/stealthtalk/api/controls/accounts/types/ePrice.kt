/*
 * Pairs a count of months with a Float cost as one value.
 */
package com.im.stealthtalk.api.controls.accounts.types

/**
 * As a data class, two instances with equal fields compare equal.
 */
data class ePrice(
    val monthsCount: Int,
    val cost: Float
)
