/*
 * Exposes a preferences DataStore on any Context, backed by a file named data_store.
 */
@file:JvmName("NetworkModuleKt")

package com.welleto.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate creates the store on first access and returns that same instance afterwards.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "data_store")
