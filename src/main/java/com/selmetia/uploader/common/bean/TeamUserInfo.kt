package com.selmetia.uploader.common.bean

/**
 * Both fields are read-only and required, with no defaults or nullable values.
 */
data class TeamUserInfo(val nick_name: String, val tb_team_role: TeamRole)
