package app.category.dao

import com.gm.step.shencai.bean.NoteCategoryBean

/**
 * The queries and writes on table `category`; CategoryDaoImpl carries their SQL.
 */
interface CategoryDao {
    suspend fun insertAll(categories: List<NoteCategoryBean>)
    suspend fun getAll(): List<NoteCategoryBean>
    suspend fun delete(category: NoteCategoryBean)
    suspend fun insert(category: NoteCategoryBean)
}
