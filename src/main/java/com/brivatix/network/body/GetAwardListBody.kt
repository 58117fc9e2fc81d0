package com.brivatix.network.body

/**
 * Request body of the register-award list and claim; the user comes from the signed session.
 */
class GetAwardListBody
