/*
 * Declares no methods; SearchHistoryDao implements it as a type only.
 */
package com.drareto.liveclass.database;

public interface SearchHistoryStore {
}
