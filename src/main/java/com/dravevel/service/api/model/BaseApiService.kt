/*
 * Common base for adapters: each tells whether it handles a given key string.
 */
package com.dravevel.service.api.model

import com.dravevel.data.Predicate

interface BaseApiService : Predicate<String>
