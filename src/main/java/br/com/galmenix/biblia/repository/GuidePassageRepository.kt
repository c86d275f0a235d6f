/*
 * Gives callback-based and suspend access to guide passages stored through the app database DAO.
 * Each callback method launches a coroutine on the main dispatcher and calls a suspend helper,
 * which moves the DAO call onto Dispatchers.IO. The helper's result is then handed to
 * onPostExecute back on the main thread. Read methods wrap results in Resource with a success flag
 * and error text, while write methods pass raw ids or counts. saveSync and countForGuideIdSync are
 * public, so other coroutines can await them without a callback.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import android.util.Log

import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.GuidePassageDAO
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuidePassageRepository(val context: Context) {

    private val dao : GuidePassageDAO =
        AppDatabase.getInstance(context).getGuidePassageDAO()

    /**
     * Because the scope uses the main dispatcher, every onPostExecute callback runs on the main
     * thread, and only the DAO work inside the helpers leaves it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Unlike the read methods, the write methods have no try/catch, so a DAO failure here never
     * reaches onPostExecute.
     */
    fun save(guidePassageEntity: GuidePassageEntity, onPostExecute : (id : Long)-> Unit) {
        scope.launch {
            onPostExecute(saveSync(guidePassageEntity))
        }
    }

    fun saveList(passagesEntity: List<GuidePassageEntity>, onPostExecute : (ids : List<Long>)-> Unit) {
        scope.launch {
            onPostExecute(saveListNow(passagesEntity))
        }
    }

    fun remove(guidePassageEntity: GuidePassageEntity, onPostExecute : (removed : Int)-> Unit) {
        scope.launch {
            onPostExecute(removeNow(guidePassageEntity))
        }
    }

    fun delete(guidePassageId:Long, onPostExecute : (deleted : Int)-> Unit) {
        scope.launch {
            onPostExecute(deleteSync(guidePassageId))
        }
    }

    fun deleteForGuideId(guideId:Long, onPostExecute : (deleted : Int)-> Unit) {
        scope.launch {
            onPostExecute(deleteForGuideIdSync(guideId))
        }
    }
    /**
     * On success the Resource carries the list, an empty message and true. On failure it carries
     * null data and the exception message, or toString() when the message is null.
     */
    fun get(onPostExecute : (notesResult : Resource<List<GuidePassageEntity>>)-> Unit) {
        scope.launch {
            try {
                onPostExecute(Resource(getNow(),"",true))
            } catch (e: Exception) {
                onPostExecute(Resource(null,e.message ?: e.toString(),false))
            }
        }
    }

    fun findForGuideId(guideId: Long, onPostExecute : (notesResult : Resource<List<GuidePassageEntity>>)-> Unit) {
        scope.launch {
            try {
                onPostExecute(Resource(findForGuideIdSync(guideId),"",true))
            } catch (e: Exception) {
                onPostExecute(Resource(null,e.message ?: e.toString(),false))
            }
        }
    }

    /**
     * A successful result can still hold null data when the DAO finds no passage after this order.
     * Callers must therefore check the flag, not the data, to tell a failure from a missing
     * neighbour.
     */
    fun findForGuideIdNext(guideId: Long,order:Int, onPostExecute : (notesResult : Resource<GuidePassageEntity?>)-> Unit) {
        scope.launch {
            try {
                onPostExecute(Resource(findForGuideIdNextSync(guideId, order),"",true))
            } catch (e: Exception) {
                onPostExecute(Resource(null,e.message ?: e.toString(),false))
            }
        }
    }

    fun findForGuideIdPrev(guideId: Long,order:Int, onPostExecute : (notesResult : Resource<GuidePassageEntity?>)-> Unit) {
        scope.launch {
            try {
                onPostExecute(Resource(findForGuideIdPrevSync(guideId, order),"",true))
            } catch (e: Exception) {
                onPostExecute(Resource(null,e.message ?: e.toString(),false))
            }
        }
    }

    fun countForGuideId(guideId:Long, onPostExecute : (notesResult : Resource<Int>)-> Unit) {
        scope.launch {
            try {
                val count = countForGuideIdSync(guideId)
                // Logs the count and guide id on every call before the result is delivered.
                Log.i("guiado","contagem no banco - $count - $guideId")

                onPostExecute(Resource(count,"",true))
            } catch (e: Exception) {
                onPostExecute(Resource(null,e.message ?: e.toString(),false))
            }
        }
    }

    /**
     * A null id from the DAO is mapped to 0, so callers should read 0 as no saved row.
     */
    suspend fun saveSync(guidePassageEntity: GuidePassageEntity): Long = withContext(Dispatchers.IO) {
        dao.save(guidePassageEntity) ?: 0
    }

    /**
     * A null result from the DAO becomes an empty list rather than null.
     */
    private suspend fun saveListNow(passagesEntity: List<GuidePassageEntity>): List<Long> = withContext(Dispatchers.IO) {
        dao.saveList(passagesEntity) ?: listOf()
    }

    /**
     * A null result becomes 0, the same value as when no row was removed.
     */
    private suspend fun removeNow(guidePassageEntity: GuidePassageEntity): Int = withContext(Dispatchers.IO) {
        dao.remove(guidePassageEntity) ?: 0
    }

    /**
     * The DAO count is returned as is, with no null fallback, unlike the save and remove helpers.
     */
    private suspend fun deleteSync(guidePassageId:Long): Int = withContext(Dispatchers.IO) {
        dao.delete(guidePassageId)
    }

    private suspend fun deleteForGuideIdSync(guideId:Long):Int = withContext(Dispatchers.IO) {
        dao.deleteForGuideId(guideId)
    }

    private suspend fun getNow() : List<GuidePassageEntity> = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    private suspend fun findForGuideIdSync(guideId: Long): List<GuidePassageEntity> = withContext(Dispatchers.IO) {
        dao.findForGuideId(guideId)
    }

    private suspend fun findForGuideIdNextSync (guideId: Long,order:Int): GuidePassageEntity? = withContext(Dispatchers.IO) {
        dao.findForGuideIdNext(guideId, order)
    }

    private suspend fun findForGuideIdPrevSync(guideId: Long,order:Int): GuidePassageEntity? = withContext(Dispatchers.IO) {
        dao.findForGuideIdPrev(guideId, order)
    }

    suspend fun countForGuideIdSync(guideId:Long): Int = withContext(Dispatchers.IO) {
        dao.countForGuideId(guideId)
    }

}
