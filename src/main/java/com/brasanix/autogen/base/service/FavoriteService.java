/*
 * Favorites are added as whole models and are looked up or deleted by module id and id.
 */
package com.brasanix.autogen.base.service;

import com.brasanix.autogen.base.model.FavoriteModel;

public interface FavoriteService {

    boolean addFavorite(FavoriteModel favoriteModel);

    boolean isFavorite(long moduleId, long id);

    boolean deleteFavoriteItem(long moduleId, long id);
}
