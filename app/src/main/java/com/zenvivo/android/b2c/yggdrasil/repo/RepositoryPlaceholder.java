/*
 * An empty class with no members.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

public class RepositoryPlaceholder {
}
